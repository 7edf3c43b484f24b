/*
 * Shows one intro page by inflating the v2_pages_fragment layout and filling its image and text
 * from the arguments that v2_pages_adapter puts under pageKey and contentKey.
 */
package app.develop.barrel2u;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class v2_pages_fragment extends Fragment {

    public static final String pageKey = "pageKey";
    public static final String contentKey = "contentKey";

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View V = inflater.inflate(R.layout.v2_pages_fragment, container,false);
        // Sets the resource from the arguments
        Bundle b = getArguments();
        // Without arguments the layout is returned as inflated. A bundle with no pageKey reads as
        // image id 0.
        if(b !=null){
            int imageID = b.getInt(pageKey);
            String textContent = b.getString(contentKey);

            setValues(V,imageID,textContent);}
        return V;
    }

    private void setValues(View v,int imageID, String textContent) {

        ImageView image = (ImageView)v.findViewById(R.id.imageView1);
        image.setImageResource(imageID);

        TextView textView = (TextView)v.findViewById(R.id.textView1);
        textView.setText(textContent);

    }

}
