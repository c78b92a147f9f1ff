/*
 * Plain holder for one fetched article; image holds the cover image URL.
 */
package net.garveria.neuronsreader.model;

//Contains the model for news article
public class News {

    public String heading;
    public String author;
    public String time;
    public String content;
    public String image;
    public String imageCaption;

}
