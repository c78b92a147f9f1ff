/*
 * Shows one logo button per Providers constant and opens MainActivity for the provider that is
 * tapped. The provider's enum name is passed as the "name" extra, the same key MainActivity reads
 * for its title. The file cache is also trimmed every time this screen is created.
 */
package net.garveria.neuronsreader.nreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.garveria.neuronsreader.model.Providers;
import net.garveria.neuronsreader.utils.CacheManager;
import net.garveria.neuronsreader.utils.Utility;

public class LandingActivity extends Activity {

    /**
     * Must stay equal to MainActivity.PROVIDER_NAME, since the two classes hand the provider over
     * through this key.
     */
    private static final String PROVIDER_NAME = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        //Clean up the cache
        CacheManager fcm = new CacheManager(this);
        // Runs before any view is built, on every creation of this activity, including recreation
        // after a rotation.
        fcm.cleanUp();

        LinearLayout layout = (LinearLayout)findViewById(R.id.layout_landing);

        //set size and margins for dynamically adding views for logos
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 on the left, top and right, none at the bottom; this one
        // params object is shared by every button.
        layoutParams.setMargins(20,20,20,0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // Buttons appear in enum declaration order, so sun comes before haveeru.
        for (Providers pr : Providers.values()) {

            //Create a new ImageButton
            ImageButton button = new ImageButton(this);

            //Get the drawable ID from Utility class
            final int imgResId = Utility.getProviderImageID(this, pr.name(), Utility.PROV_IMGTYPE_LOGO);

            button.setAdjustViewBounds(true);
            button.setPadding(0,0,0,0);
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE); //to keep the proportion of logo
            button.setImageResource(imgResId); //set the image
            button.setLayoutParams(layoutParams); //set the pre defined layout params
            
            //Add Handler to open the provider
            final Providers provider = pr;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LandingActivity.this, MainActivity.class);
                    intent.putExtra(PROVIDER_NAME, provider.name());
                    startActivity(intent);
                }
            });

            //Add to the layout
            layout.addView(button);
        }

    }
}
