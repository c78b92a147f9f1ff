/*
 * Known news sources; each constant name also serves as the provider-name string and drawable
 * suffix.
 */
package net.garveria.neuronsreader.model;

public enum Providers {
    sun,
    haveeru,
}
