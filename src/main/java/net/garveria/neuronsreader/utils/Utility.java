package net.garveria.neuronsreader.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility class with constants and helper functions.
 */
public class Utility {
    // Prefixes used in naming provider images in the drawable resources
    public static final String PROV_IMGTYPE_DEF = "default_";
    /**
     * These prefixes are put before a provider name to form a drawable name. For example, "logo_"
     * with provider "acme" looks up the drawable "logo_acme".
     */
    public static final String PROV_IMGTYPE_LOGO = "logo_";


    /**
     * Reads bytes from the input stream and writes to output stream.
     * I/O errors go to the caller and the streams are left open.
     */
    public static void CopyStream(InputStream inStream, OutputStream outStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 only at end of stream and may fill less than the whole buffer. That
        // is why only len bytes are written on each pass.
        while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
            outStream.write(buffer, 0, len);
        }
    }

    public static int getProviderImageID(Context context, String providerName, String imageType) {
        int imageID;
        String uri = imageType + providerName;
        // getIdentifier returns 0 when no drawable has that name, so callers must check for 0
        // before using the ID.
        imageID = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
        return imageID;
    }

    /**
     * Displays error message as toast message.
     */
    public static void displayErrorDialog(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Capitalize the first letter of a word.
     */
    public static String capitalizeWord(String word) {
        // An empty word makes charAt(0) throw, so callers must pass at least one character. The
        // rest of the word keeps its case.
        return Character.toString(word.charAt(0)).toUpperCase() + word.substring(1);
    }

    private void forceRTLIfSupported(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        }
    }
}
