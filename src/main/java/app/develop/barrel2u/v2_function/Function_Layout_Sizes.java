/*
 * Derives pixel sizes for the custom layout from the display, using Function_Values.getScreenSize
 * in size mode. In that mode screen_width and screen_height are shrunk on wide displays, while the
 * fixed_ pair keeps the raw pixels. As with the margins class, the static activity must be set
 * before an instance is created.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;

public class Function_Layout_Sizes {

    public static Activity activity;
    int[] screen_size = Function_Values.getScreenSize(activity, "size");

    public int screen_width = screen_size[0];
    public int screen_height = screen_size[1];

    public int fixed_screen_width = screen_size[2];
    public int fixed_screen_height = screen_size[3];

    //---------- For ALL----------
    public int logo_width = (fixed_screen_width/11)*4;
    public int logo_height = (fixed_screen_height/15);

    public int logout_square = (fixed_screen_width/15);

    public int footer_tab_square = (fixed_screen_width/13);

    //--------menu--------
    public int tabs_square = (fixed_screen_width/9);

    public int tabs_square_text = (fixed_screen_width/3);
    public int tabs_width = fixed_screen_width/4;

    //--------menu tabs--------
    public int header_box = ((fixed_screen_height/10)/10)*9;

    //--------footer tabs--------
    public int footer_tab_box = (fixed_screen_width)/4;
    public int footer_tab_box_height = (fixed_screen_width)/4;

    //--------Single content main box--------
    public int content_box_width = fixed_screen_width/3;
    public int content_box_height = fixed_screen_width;

    /**
     * Content, font and double_button values use the shrunk width or height, while the box sizes
     * use the raw fixed values.
     */
    public int content_width = ((screen_width/20)*9);
    public int content_height = (screen_width/25);

    public int content_box = (fixed_screen_height/12);
    public int content_box_v2 = (fixed_screen_height/10);
    public int content_box_v3 = (fixed_screen_height/7);
    public int contents_v3_gap = content_box_v3 /10;
    /**
     * For a raw height of 1920, content_box_v3 is 274 and the gap 27, so this is 137 - 27 + (2 *
     * 7) = 124.
     */
    public int contents_v3 = ((fixed_screen_height/7)/ 2) - contents_v3_gap + ((content_box_v3 / 100) * 7);


    public int desc_width = (fixed_screen_width/5)*3;
    public int transaction_amt_width = fixed_screen_width/5;

    public int wh_icon = (content_box_v2/5)*3;

    public int font_size = screen_height/100;
    public int font_size_small = (screen_height/100);

    public int double_button = (screen_width/11)*4;

    /**
     * On a raw 1080 by 1920 display, header_box is 171 and the footer height 270, giving 840 - (17
     * * 9) - 270 = 417.
     */
    public int banner_hgt = (( fixed_screen_height - fixed_screen_width ) - ((header_box / 10)*9) - footer_tab_box_height);
}
