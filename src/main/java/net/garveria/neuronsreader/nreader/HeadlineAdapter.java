/*
 * Adapts a list of HeadLine items to rows that show a title and an image loaded asynchronously.
 * Rows are recycled through a ViewHolder stored in each row's tag, so view lookup and font setup
 * happen only when a row is first inflated. Images are handed to one ImageLoader per adapter,
 * whose placeholder is the provider's default drawable.
 */
package net.garveria.neuronsreader.nreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.garveria.neuronsreader.downloaders.ImageLoader;
import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.utils.FontLoader;
import net.garveria.neuronsreader.utils.Utility;

public class HeadlineAdapter extends ArrayAdapter<HeadLine> {

    LayoutInflater inflater;
    public ImageLoader imageLoader;

    public HeadlineAdapter(Context context, int resource, String providerName) {
        super(context, resource);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The loader receives the application context rather than the Activity context;
        // MainActivity's fragment clears its memory cache in onDestroy.
        imageLoader = new ImageLoader(getContext().getApplicationContext());
        imageLoader.setNoImage_id(Utility.getProviderImageID(context, providerName, Utility.PROV_IMGTYPE_DEF));

    }

    public static class ViewHolder {
        public TextView textView;
        public ImageView imageView;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        HeadLine entry = super.getItem(position);

        ViewHolder viewHolder; // view lookup cache stored in tag around each row

        // A null rowView means there is nothing to recycle; a recycled row already carries its
        // ViewHolder and font, so only the text and image are rebound below.
        if (rowView == null) {
            rowView =  inflater.inflate(R.layout.item_headline, null);

            //cache views
            viewHolder = new ViewHolder();

            //get references from view to new holder
            viewHolder.textView = (TextView) rowView.findViewById(R.id.textView_HeadlineTitle);
            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.imageView_NewsImage);

            //set fonts
            viewHolder.textView.setTypeface(FontLoader.loadTypeface(FontLoader.MV_FASEYHA_FONT, getContext()));

            rowView.setTag(viewHolder);
        }
        else {
            //get saved
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.textView.setText(entry.getTitle()); //set title to text field

        imageLoader.DisplayImage(entry.getImageLink(), viewHolder.imageView); //load and cache the image asynchronously

        return rowView;

    }

}
