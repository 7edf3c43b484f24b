/*
 * Builds the member area screen in two stages that share static state. build_interface stores the
 * activity and starting tab. When the device is online and a session is logged in, it reads that
 * session and calls Fc_VIP.get_vip; offline, it shows a toast instead. start_buiding is not called
 * by build_interface and relies on the fields it set. It lays out the boxes, logo, logout icon,
 * four footer tabs with labels and a banner ViewPager. It then starts a thread that advances the
 * banner every 3.5 seconds until the activity is destroyed. Tab clicks swap icons through
 * swap_button and switch content with Page3_NineBox.shift_interface.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.API_version;
import app.develop.barrel2u.v2_function.Fc_VIP;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;
import app.develop.barrel2u.v2_function.convert_array;
import app.develop.barrel2u.v2_p4_QRScanner;

import java.util.ArrayList;
import java.util.HashMap;

public class Page3_MemberArea {

    static Activity current_page;
    //selection
    static int current;
    /**
     * The tab last tapped, compared on each click with current, the tab shown, whose values are 1
     * home, 2 user account and 4 other.
     */
    static int selected_tab; // selected tab

    static TextView label; // label
    static TextView display;
    static TextView box;

    static RelativeLayout relativeLayout;

    //Generic Icons
    static Function_Images images;
    static ImageView home;
    static ImageView transfer;       //Qrcode
    static ImageView other;
    static ImageView user_account;
    static ImageView history;

    static ViewPager vip;
    static ImageView simg;


    static SessionController SessionController;
    static String userVIP;
    static String ses_name;
    public static String vip_result = "n";
    static ArrayList<Integer> banners;
    static int[] banner_resources;
    /**
     * The index the banner thread moves to next, reset to 0 after the last banner.
     */
    static int spost = 0;
    /**
     * Milliseconds between banner advances.
     */
    static final int intervall = 3500;

    static LinearLayout LL;

    public static void build_interface(Activity page1, int selected)
    {
        //hide the title bar
        System.gc();
        // As on any activity, this must precede setContentView, which start_buiding calls later on
        // the same activity.
        page1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        current_page = page1;

        // The static field shares its class's name, and Java resolves
        // SessionController.isUserLoggedIn() and getSession() to this field, so those are calls on
        // this instance.
        SessionController = new SessionController(current_page);

        current = selected;

        // Offline shows a toast, while online without a login session does nothing further.
        if(DetectConnection.detectInternet(current_page)) {

            // Check user login session
            if (SessionController.isUserLoggedIn()) {
                HashMap<String, String> user = SessionController.getSession();
                ses_name = user.get("u_name");
                userVIP = user.get("userVIP");
                String suser_id = user.get("suser_id");
                // The key passed with the request is the Function_md5 digest of the user id
                // followed by a fixed suffix.
                String sKeygen_url = Function_md5.md5(suser_id + "VIP_KEY_SALT_PLACEHOLDER");

                Fc_VIP.get_vip(suser_id,ses_name,sKeygen_url,current_page);
            }
        }else {

            Toast.makeText(current_page,"A connection failure has occurred. Please check your internet connection!",Toast.LENGTH_LONG).show();
        }

    }

    public static void start_buiding()
    {
        //build interface based on a status
        int currentapiVersion = Build.VERSION.SDK_INT;
        API_version.saveVersion(currentapiVersion, current_page);
        API_version.getVersion(current_page);
        //Call sizes for every item in the form of var_name ex. [int box1;]
        Function_Layout_Sizes.activity=current_page;
        Function_Layout_Sizes sizes = new Function_Layout_Sizes();
        Function_Layout_Margins.activity=current_page;
        Function_Layout_Margins margins = new Function_Layout_Margins();
        //call for image link
        images = new Function_Images();
        //RelativeLayout
        relativeLayout = new RelativeLayout(current_page);
        // The boxes are built next, before any other child, so every view added afterwards draws
        // over them.
        RelativeLayout.LayoutParams LayoutParams_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //Build boxes in the interface
        Page3_Boxes.build_boxes(current_page,relativeLayout,current);
        //Application logo
        ImageView logo = new ImageView(current_page);
        logo.setBackgroundResource(images.logo);
        RelativeLayout.LayoutParams logo_lyt = new RelativeLayout.LayoutParams(sizes.logo_width, sizes.logo_height);
        logo_lyt.topMargin = margins.logo_top_margin;
        // Centres the logo horizontally: a fixed width of 1080 and a logo 400 wide give 540 - 200
        // = 340.
        logo_lyt.leftMargin = ((sizes.fixed_screen_width/2) - (sizes.logo_width/2));
        logo.setLayoutParams(logo_lyt);
        //ad banners

        //add drawables to the banner array list
        banners = new ArrayList<>();
        // The list's size sets the pager count and the scroller's wrap-around, and the int array
        // made from it is what showBanner indexes, so the two keep the same length.
        banners.add(images.banner1);
        banners.add(images.banner2);
        banners.add(images.banner3);
        //create banner resource from the arraylist
        banner_resources = convert_array.convertIntegers(banners);

        //Logout
        ImageView logout = new ImageView(current_page);
        logout.setBackgroundResource(images.logout);
        RelativeLayout.LayoutParams logout_lyt = new RelativeLayout.LayoutParams(sizes.logout_square, sizes.logout_square);
        logout_lyt.topMargin = (sizes.header_box-sizes.logout_square) / 2;
        // Centres the logout icon in a header-sized square at the right edge. A header of 150 and
        // an icon of 90 give top 30 and left 1080 + 30 - 150 = 960, spanning 960 to 1050 with 30
        // px spare.
        logout_lyt.leftMargin = (sizes.fixed_screen_width+(sizes.header_box-sizes.logout_square) / 2) - (sizes.header_box);
        logout.setLayoutParams(logout_lyt);
        //Home
        home = new ImageView(current_page);
        home.setBackgroundResource(images.tab_home);
        RelativeLayout.LayoutParams home_lyt = new RelativeLayout.LayoutParams(sizes.footer_tab_square, sizes.footer_tab_square);
        home_lyt.topMargin = margins.footer_tab_top_margin;
        home_lyt.leftMargin = margins.footer_tab_left_margin;
        home.setLayoutParams(home_lyt);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selected_tab = 1;

                 // Tapping the tab already shown does nothing. Otherwise the icons swap, current
                 // moves to the new tab and the content switches.
                 if(selected_tab != current) {
                    swap_button(selected_tab,current);
                    current = selected_tab;
                    Page3_NineBox.shift_interface(current_page,selected_tab);
                }
            }
        });
        //User Account
        user_account = new ImageView(current_page);
        user_account.setBackgroundResource(images.no_tab_transfer);
        RelativeLayout.LayoutParams user_lyt = new RelativeLayout.LayoutParams(sizes.footer_tab_square, sizes.footer_tab_square);
        user_lyt.topMargin = margins.footer_tab_top_margin;
        // Footer tabs sit at 1, 4, 7 and 10 times the base left margin, three units apart.
        user_lyt.leftMargin = margins.footer_tab_left_margin*4;
        user_account.setLayoutParams(user_lyt);
        user_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selected_tab = 2;

                if(selected_tab != current) {
                    swap_button(selected_tab,current);
                    current = selected_tab;
                    Page3_NineBox.shift_interface(current_page,selected_tab);
                }
            }
        });
        //Transfer - layout params for transfer
        transfer = new ImageView(current_page);
        transfer.setBackgroundResource(images.qrcode_over);
        RelativeLayout.LayoutParams transfer_lyt = new RelativeLayout.LayoutParams(sizes.footer_tab_square, sizes.footer_tab_square);
        transfer_lyt.topMargin = margins.footer_tab_top_margin;
        transfer_lyt.leftMargin = margins.footer_tab_left_margin*7;
        transfer.setLayoutParams(transfer_lyt);
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The scan tab never highlights itself. It resets the icons to the home state and
                // switches to tab 1 without checking current, then opens the QR scanner 1.5
                // seconds later with a slide-left transition.
                home.setBackgroundResource(images.tab_home);
                user_account.setBackgroundResource(images.no_tab_transfer);
                other.setBackgroundResource(images.other_over);

                selected_tab = 1;
                current = selected_tab;
                Page3_NineBox.shift_interface(current_page,selected_tab);

                // Created inside onClick on the main thread, so the delayed Runnable also runs on
                // the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(current_page, v2_p4_QRScanner.class);
                        current_page.startActivity(intent);
                        current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }, 1500);

            }
        });
        //Other
        other = new ImageView(current_page);
        other.setBackgroundResource(images.other_over);
        RelativeLayout.LayoutParams other_lyt = new RelativeLayout.LayoutParams(sizes.footer_tab_square, sizes.footer_tab_square);
        other_lyt.topMargin = margins.footer_tab_top_margin;
        other_lyt.leftMargin = margins.footer_tab_left_margin*10;
        other.setLayoutParams(other_lyt);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selected_tab = 4;

                if(selected_tab != current) {
                    swap_button(selected_tab,current);
                    current = selected_tab;
                    Page3_NineBox.shift_interface(current_page,selected_tab);
                }
            }
        });
        //nine box for the home tab
        if(current == 1)
        {
            // Only a start on the home tab builds the nine-box grid here.
            Page3_NineBox.build_interface(current_page, relativeLayout, 1);
        }

        //Tabs Label
        label = new TextView(current_page);
        label.setText(current_page.getResources().getString(R.string.tab_home));
        label.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(sizes.tabs_width, sizes.tabs_square);


        // measure(0, 0) passes UNSPECIFIED specs, so the label reports its natural text size
        // before any layout pass.
        label.measure(0, 0);       //must call measure!
        int labelUnitWidth = label.getMeasuredWidth()/7;  //get width
        int labelHalfHeight = label.getMeasuredHeight()/2;  //get height

        layout.topMargin = margins.tab_text_top;
        label.setLayoutParams(layout);
        relativeLayout.addView(label);
        // The same label variable is reused for all four captions, which step right by
        // tab_text_left at 0, 1, 2 and 3 times.
        label = new TextView(current_page);
        label.setText(current_page.getResources().getString(R.string.tab_transfer));
        label.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(sizes.tabs_width, sizes.tabs_square);

        layout1.topMargin = margins.tab_text_top;
        layout1.leftMargin = margins.tab_text_left;
        label.setLayoutParams(layout1);
        relativeLayout.addView(label);
        label = new TextView(current_page);
        label.setText(current_page.getResources().getString(R.string.tab_scan));
        label.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layout2 = new RelativeLayout.LayoutParams(sizes.tabs_width, sizes.tabs_square);

        layout2.topMargin = margins.tab_text_top;
        layout2.leftMargin = margins.tab_text_left*2;
        label.setLayoutParams(layout2);
        relativeLayout.addView(label);
        label = new TextView(current_page);
        label.setText(current_page.getResources().getString(R.string.tab_others));
        label.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layout3 = new RelativeLayout.LayoutParams(sizes.tabs_width, sizes.tabs_square);

        layout3.topMargin = margins.tab_text_top;
        layout3.leftMargin = margins.tab_text_left*3;
        label.setLayoutParams(layout3);
        relativeLayout.addView(label);

        // get user data from session
        HashMap<String, String> user = SessionController.getSession();

        String user_name = user.get("u_name");

        //view pager for images
        vip = new ViewPager(current_page);
        //add adapter to vip
        vip.setAdapter(new bannerScroller());

        RelativeLayout.LayoutParams vp_lyt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizes.banner_hgt);
        vp_lyt.topMargin = sizes.header_box;
        vp_lyt.leftMargin = 0;
        // The pager spans the full width directly below the header box, banner_hgt tall.
        vip.setLayoutParams(vp_lyt);

        relativeLayout.addView(vip);

        //adding view to relative layout
        relativeLayout.addView(logo);
        relativeLayout.addView(logout);
        relativeLayout.addView(home);
        relativeLayout.addView(user_account);
        relativeLayout.addView(transfer);
        relativeLayout.addView(other);

        current_page.setContentView(relativeLayout, LayoutParams_1);

        //start vip scroller; it ends once its own page is destroyed
       final Activity page = current_page;
       // The thread checks the activity captured above, so it stops once that activity is
       // destroyed even if a later call replaces current_page.
       new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted() && !page.isDestroyed()) {
                        // The next index is taken before the sleep and wraps after the last
                        // banner: with 3 banners, item 2 gives 3, which exceeds 2, so it becomes
                        // 0.
                        spost = vip.getCurrentItem() + 1;
                                if (spost > banners.size()-1) {
                                    spost = 0;
                                }
                                Thread.sleep(intervall);
                                // The page change is posted to the UI thread, because views may
                                // only be changed there.
                                current_page        .runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vip.setCurrentItem(spost);
                                    }
                                });
                    }
                } catch (InterruptedException e) {
                    // Do nothing
                }
            };
        }.start();


    }

    //swaps buttons
    public static void swap_button(int current, int last)
    {

        // Here current is the parameter, the tab just tapped, not the static field. Each case
        // highlights one icon and dims the other two, and tab 3 or any other value leaves the
        // icons unchanged.
        switch (current) {
            case 1:
                home.setBackgroundResource(images.tab_home);
                user_account.setBackgroundResource(images.no_tab_transfer);
                other.setBackgroundResource(images.other_over);
                break;


            case 2:
                home.setBackgroundResource(images.home_over);
                user_account.setBackgroundResource(images.tab_transfer);
                other.setBackgroundResource(images.other_over);
                break;


            case 4:
                other.setBackgroundResource(images.tab_others);
                user_account.setBackgroundResource(images.no_tab_transfer);
                home.setBackgroundResource(images.home_over);
                break;



            default:
                break;


        }

    }

//adapters

private static class bannerScroller extends PagerAdapter {

    /**
     * Inflates a fresh page from R.layout.page for each position, sets its image from
     * banner_resources and adds it to the container. It returns the page itself as the key, which
     * isViewFromObject matches by identity and destroyItem removes.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = current_page.getLayoutInflater().inflate(R.layout.page, container, false);
        // simg is static and shared, so it holds only the image of the page instantiated most
        // recently.
        simg = (ImageView) page.findViewById(R.id.img);

        showBanner (simg, position);

        int next_position = position +1 ;
        container.addView(page);

        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count follows the banners list, so swiping stops at the last banner, and only the
        // scroller thread wraps back to the first.
        return getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private int getRealCount() {
        return banners.size();
    }

    private void showBanner(ImageView banner, int position) {

        // position runs from 0 to getCount() - 1, a valid index while banner_resources matches
        // banners in length.
        banner.setBackgroundResource(banner_resources[position]);
    }

}

}
