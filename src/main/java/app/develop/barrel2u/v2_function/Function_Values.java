/*
 * Reads the display's pixel width and height into a four-element array. In size mode it scales the
 * first two down on wide displays, while indices 2 and 3 always keep the raw values.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Function_Values {

    public static int[] getScreenSize(Activity activity, String val){

         //   Purpose : To get the screen size

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            //0=width(int), 1=height(int), 2=unscaled width(int), 3=unscaled height(int)
        int[] screen_size = new int[4];
        screen_size[0] = displaymetrics.widthPixels;
        screen_size[1] = displaymetrics.heightPixels;

        screen_size[2] = screen_size[0];
        screen_size[3] = screen_size[1];

        // Only size mode scales: a 1440-wide display takes the first branch, so 1440x2560 becomes
        // 864x1536; a 1080-wide display takes the second, so 1080x1920 also becomes 864x1536.
        if(screen_size[0]>1100 && val.equals("size")){
            screen_size[0] = (screen_size[0]/5)*3;
            screen_size[1] = (screen_size[1]/5)*3;
        }else if (screen_size[0]>1000 && val.equals("size")){
            screen_size[0] = (screen_size[0]/5)*4;
            screen_size[1] = (screen_size[1]/5)*4;
        }

        return screen_size;
    }
}
