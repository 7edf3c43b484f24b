/*
 * Derives pixel margins for the app's custom layout from the current display, computing each value
 * once as an instance field when the object is built. The static activity must be set before
 * construction. The first field initializer passes it to Function_Values.getScreenSize in margin
 * mode, which returns the raw unscaled width and height.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;

public class Function_Layout_Margins {

    public static Activity activity;
    /**
     * Field initializers run in declaration order, so screen_size is filled before the fields
     * below read it; a null activity makes construction fail with a NullPointerException.
     */
    int[] screen_size = Function_Values.getScreenSize(activity, "margin");

    public int screen_width = screen_size[0];
    public int screen_height = screen_size[1];

    //---------- For ALL----------
    public int logo_top_margin = (screen_height/100);
    public int logo_left_margin = ((screen_width/7)*2);
    public int logout_top_margin = (screen_height/30);
    public int logout_left_margin = ((screen_width/15)*13);

    /**
     * Integer division truncates before each multiply; on a 1080 by 1920 display this is 1920 -
     * (27 * 9) = 1677.
     */
    public int footer_tab_top_margin = screen_height - ((screen_width/40)*9);
    public int footer_tab_left_margin = (screen_width/12);

    //------------menu-----------
        //--------First box--------
    public int header_space = ((screen_width/3)/4);
    public int header_space2 = screen_height - (screen_width + (screen_width/5)) ;

        //--------1st 3 squares--------
    public int per_box = screen_width/3;
    public int nine_square_text_top = (screen_width/9) + (screen_width/90);
    public int nine_square_text_left = (screen_width/3);

         //--------footer tabs--------
    public int tabs_size = screen_width/9;
    public int tab_text_top = (screen_height) - (((screen_height/11)));
    public int tab_text_left = screen_width/4;

     //--------logout box--------
    public int logout_box_top_margin = 0;
    public int logout_box_left_margin = screen_width - (screen_height / 8);

        //--------header tab--------
    public int header_top_margin = 0;
    public int header_left_margin = 0;

        //--------footer tab--------
    public int footer_top_margin = screen_height - ((screen_width)/4);
    public int footer_bar_left_margin = 0;
    public int footer_left_margin = (screen_width)/4;

  //--------Single content main box--------
    public int content_box_top_margin = screen_height - ((screen_width/4) + (screen_width));
    public int content_box_left_margin = 0;

    public int back_left_margin = screen_width /50;

    public int half_screen = screen_width/2;

    public int seven3_screen = (screen_width/7)*3;

    public int content_left = screen_width/20;

    public int mt_desc_left = (screen_width/11)*3;
    /**
     * Dividing first loses precision: for width 1080 this gives 10 * 78 = 780 rather than 842.
     */
    public int mt_amt = (screen_width /100)*78;

    public int title = content_left;
    public int status = content_left;
    public int amount = screen_width/3;
    public int date = (screen_width/30)*17;
    public int date_right = screen_width/20;

    public int double_button = screen_width/11;
}
