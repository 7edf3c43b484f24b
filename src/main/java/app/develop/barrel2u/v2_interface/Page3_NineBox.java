/*
 * Builds a five-page, side-by-side menu of icon grids for the member area and slides between those
 * pages. build_interface fills the static parallel arrays sections, labels and classes for each
 * page in turn. It passes them to build_icons_label, which places each entry three to a row with
 * an invisible tap box that opens the matching activity. Each page container gets a tab view id,
 * and shift_interface later finds the containers by that id and repositions all five. So
 * shift_interface must run only after build_interface has added them to the same activity's
 * layout.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.convert_array;
import app.develop.barrel2u.v2_p4_OTP;
import app.develop.barrel2u.v2_p4_change_Language;
import app.develop.barrel2u.v2_p4_create_invoice;
import app.develop.barrel2u.v2_p4_edit_profile;
import app.develop.barrel2u.v2_p4_invoice_list;
import app.develop.barrel2u.v2_p4_payBill_select;
import app.develop.barrel2u.v2_p4_share;
import app.develop.barrel2u.v2_p4_transaction_history;
import app.develop.barrel2u.v2_p4_transfer;
import app.develop.barrel2u.v2_p4_wallet_summary;

import java.util.ArrayList;

public class Page3_NineBox {

    /**
     * Per-page scratch state: labels, sections, classes and view_id are overwritten on each pass
     * of the build loop, so afterwards they hold only page 5's values.
     */
    static int[] labels;
    /**
     * label and activity_img hold the most recently created views; each tile replaces them.
     */
    static TextView label;

    static int[] sections;
    static int view_id;

    /**
     * Activity that every tile's click handler starts from; build_interface sets it, so taps go
     * through whichever activity built the grid last.
     */
    static Activity current_activity;

    /**
     * Shared helpers created in build_interface and read by build_icons_label, so build_interface
     * must run before any layout work.
     */
    static Function_Layout_Sizes s;
    static Function_Layout_Margins m;
    static Function_Images i;

    static ImageView activity_img;
    static Class[] classes;

    static RelativeLayout tabs;
    /**
     * Reused slot that gets a fresh LayoutParams object before each setLayoutParams call, in both
     * build_icons_label and shift_interface.
     */
    static RelativeLayout.LayoutParams layout;

    static int w,h;


    /**
     * Builds pages 1 to 5 in order; page n's container is placed n-1 screen widths to the right.
     */
    public static void build_interface(Activity page1, RelativeLayout rl,int p){

        current_activity = page1;

        // Each helper's static activity is assigned just before that helper is constructed, so the
        // new object is created while the field refers to this activity.
        Function_Layout_Sizes.activity = page1;
        s = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = page1;
        m = new Function_Layout_Margins();
        i = new Function_Images();


        // Each branch fills sections (icon drawables), labels (string ids) and classes (activities
        // to open) in the same order. build_icons_label pairs them by index, so all three must
        // stay the same length.
        for(int pages =1;pages<=5;pages++){

                if(pages == 1){
                    // vip_result must be non-null here, because equals is called on it; only the
                    // exact value "y" adds the invoice-creation tile.
                    String vip = Page3_MemberArea.vip_result;

                    ArrayList<Integer> s1 = new ArrayList<Integer>();
                    s1.add(i.wallet_activity);
                    s1.add(i.transfer_activity);
                    s1.add(i.OTP_activity);
                    s1.add(i.transaction_activity);
                    s1.add(i.invoice_list_activity);

                    ArrayList<Integer> l1 = new ArrayList<Integer>();
                    l1.add(R.string.walletimage_name);
                    l1.add(R.string.transferimage_name);
                    l1.add(R.string.otp_name);
                    l1.add(R.string.historytitle_name);
                    l1.add(R.string.invoicelist_name);

                    ArrayList<Class> c1 = new ArrayList<Class>();
                    c1.add(v2_p4_wallet_summary.class);
                    c1.add(v2_p4_transfer.class);
                    c1.add(v2_p4_OTP.class);
                    c1.add(v2_p4_transaction_history.class);
                    c1.add(v2_p4_invoice_list.class);


                    if(vip.equals("y")){
                        //vip option create invoice
                        s1.add(i.create_invoice_activity);
                        l1.add(R.string.createinvoice_name);
                        c1.add(v2_p4_create_invoice.class);

                    }


                    // Share and profile come after the optional VIP tile, so page 1 has 7 tiles,
                    // or 8 for VIP, which fits in three rows of three.
                    s1.add(i.share_activity);
                    l1.add(R.string.shareimage_name);
                    c1.add(v2_p4_share.class);


                    s1.add(i.edit_activity);
                    l1.add(R.string.userprofile_name);
                    c1.add(v2_p4_edit_profile.class);



                    // The lists become arrays only after the VIP choice, so the array lengths
                    // reflect it.
                    sections = convert_array.convertIntegers(s1);
                    labels = convert_array.convertIntegers(l1);
                    classes = c1.toArray(new Class[c1.size()]);
                    // view_id is the id shift_interface later uses to find this page's container.
                    view_id = R.id.tab1_view;

                }
                else if(pages ==2){
                    // Page 2 puts bill payment third and has 6 tiles, or 7 with the VIP invoice
                    // tile as the last one.
                    String vip = Page3_MemberArea.vip_result;

                    ArrayList<Integer> s1 = new ArrayList<Integer>();
                    s1.add(i.wallet_activity);
                    s1.add(i.transfer_activity);
                    s1.add(i.paybill);
                    s1.add(i.OTP_activity);
                    s1.add(i.transaction_activity);
                    s1.add(i.invoice_list_activity);

                    ArrayList<Integer> l1 = new ArrayList<Integer>();
                    l1.add(R.string.walletimage_name);
                    l1.add(R.string.transferimage_name);
                    l1.add(R.string.pay_bill);
                    l1.add(R.string.otp_name);
                    l1.add(R.string.historytitle_name);
                    l1.add(R.string.invoicelist_name);

                    ArrayList<Class> c1 = new ArrayList<Class>();
                    c1.add(v2_p4_wallet_summary.class);
                    c1.add(v2_p4_transfer.class);
                    c1.add(v2_p4_payBill_select.class);
                    c1.add(v2_p4_OTP.class);
                    c1.add(v2_p4_transaction_history.class);
                    c1.add(v2_p4_invoice_list.class);

                    if(vip.equals("y")){
                        //vip option create invoice
                        s1.add(i.create_invoice_activity);
                        l1.add(R.string.createinvoice_name);
                        c1.add(v2_p4_create_invoice.class);
                    }


                    sections = convert_array.convertIntegers(s1);
                    labels = convert_array.convertIntegers(l1);
                    classes = c1.toArray(new Class[c1.size()]);
                    view_id = R.id.tab2_view;

                }else if(pages ==3){
                    // Page 3 holds only the transaction history tile.
                    sections = new int[1];
                    sections[0] = i.transaction_activity;

                    labels = new int[1];
                    labels[0] = R.string.historytitle_name;

                    classes = new Class[1];
                    classes[0] = v2_p4_transaction_history.class;
                    view_id = R.id.tab3_view;
                }
                else if(pages == 4){

                    // Page 4 has three tiles: share, profile and language.
                    ArrayList<Integer> s1 = new ArrayList<Integer>();
                    s1.add(i.share_activity);
                    s1.add(i.edit_activity);
                    s1.add(i.clanguage);


                    ArrayList<Integer> l1 = new ArrayList<Integer>();
                    l1.add(R.string.shareimage_name);
                    l1.add(R.string.userprofile_name);
                    l1.add(R.string.change_language);

                    ArrayList<Class> c1 = new ArrayList<Class>();
                    c1.add(v2_p4_share.class);
                    c1.add(v2_p4_edit_profile.class);
                    c1.add(v2_p4_change_Language.class);


                    sections = convert_array.convertIntegers(s1);
                    labels = convert_array.convertIntegers(l1);
                    classes = c1.toArray(new Class[c1.size()]);
                    view_id = R.id.tab4_view;
                }
                else if(pages ==5){
                    // Page 5 has two tiles: share and profile.
                    sections = new int[2];
                    sections[0] = i.share_activity;
                    sections[1] = i.edit_activity;

                    labels = new int[2];
                    labels[0] = R.string.shareimage_name;
                    labels[1] = R.string.userprofile_name;

                    classes = new Class[2];
                    classes[0] = v2_p4_share.class;
                    classes[1] = v2_p4_edit_profile.class;

                    view_id = R.id.tab5_view;

                }

                // Called inside the loop so each page's arrays are used before the next branch
                // overwrites them.
                build_icons_label(page1,rl,tabs,pages,sections,labels,classes,view_id);



        }



    }



    /**
     * Creates one page container and places an icon, a label and a tap overlay for each entry. It
     * then adds the container and the grid outline boxes to rl.
     */
    private static void build_icons_label(Activity page1, RelativeLayout rl, RelativeLayout layouts,int section,int[] sections,int[] labels,Class[] classes1,int local_view_id){

        // cols steps 1, 4, 7 as the multiplier of tabs_size for the icon's left margin, lbl_cols
        // steps 0, 1, 2 for the label and overlay, and rows counts finished rows of three.
        int cols =1,lbl_cols =0,rows =0;
        layouts = new RelativeLayout(page1);
        // This id is what shift_interface looks up to move the page.
        layouts.setId(local_view_id);

        // The container is a square with sides of fixed_screen_width.
        RelativeLayout.LayoutParams LayoutParams_1 = new RelativeLayout.LayoutParams(s.fixed_screen_width,s.fixed_screen_width);



        int i,lblValue;

        for(i =0; i< sections.length;i++){

            // c is final so the click listener below captures this entry's target class.
            int intValue = sections[i];  lblValue = labels[i];  final Class<?> c = classes1[i];


            activity_img = new ImageView(page1);
            activity_img.setBackgroundResource(intValue);

            layout =  new RelativeLayout.LayoutParams(s.tabs_square,s.tabs_square);
            // Example: entry index 4 falls in row 1 with cols 4, so its icon's top is header_space
            // + per_box and its left is tabs_size*4.
            layout.topMargin = m.header_space+m.per_box * rows;
            layout.leftMargin = m.tabs_size*cols;
            activity_img.setLayoutParams(layout);
            layouts.addView(activity_img);

            label = new TextView(page1);
            label.setText(page1.getResources().getString(lblValue));
            label.setGravity(Gravity.CENTER);

            layout = new RelativeLayout.LayoutParams(s.tabs_square_text, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The label shares its icon's row band, shifted down by nine_square_text_top and
            // spaced by nine_square_text_left per column.
            layout.topMargin = m.header_space+m.per_box * rows+m.nine_square_text_top;
            layout.leftMargin = m.nine_square_text_left*lbl_cols;
            label.setLayoutParams(layout);
            layouts.addView(label);


            // A TextView with no text or background acts as the tap target for the cell. It is
            // added after the icon and label, so it sits on top of them.
            TextView Overlay_9 = new TextView(page1);
            RelativeLayout.LayoutParams layout_9 =  new RelativeLayout.LayoutParams(s.tabs_square_text,s.tabs_square_text);
            // Its top uses nine_square_text_left * rows, so overlay rows are spaced by the same
            // step as columns rather than by per_box.
            layout_9.topMargin = m.nine_square_text_left * rows;
            layout_9.leftMargin = m.nine_square_text_left*lbl_cols;
            Overlay_9.setLayoutParams(layout_9);

            Overlay_9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Starts from current_activity rather than page1, so the activity last passed
                    // to build_interface launches the target.
                    Intent i = new Intent(current_activity, c);
                    current_activity.startActivity(i);
                    // The override comes right after startActivity so these animations replace the
                    // default transition.
                    current_activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }
            });
            layouts.addView(Overlay_9);


            // After the third tile cols reaches 10, which exceeds 7, so it wraps to a new row.
            // Every row therefore holds at most three tiles, and a tenth entry would start a
            // fourth row.
            cols+=3;
            lbl_cols++;
            if(cols>7){
                cols=1;
                lbl_cols =0;
                rows++;
            }

        }


        LayoutParams_1.topMargin = m.content_box_top_margin;
        // Example: section 3 starts two screen widths to the right of the origin and stays off
        // screen until shift_interface moves it.
        LayoutParams_1.leftMargin = (section-1)* m.screen_width;
        layouts.setLayoutParams(LayoutParams_1);
        rl.addView(layouts);


        // Six outline drawables, one per box added below; count_gd advances twice on each of three
        // passes, so it uses all six.
        GradientDrawable []  gdGroup = new GradientDrawable[6];
        int count_gd = 0;
        for(i =0;i<6;i++){
            gdGroup[i] = new GradientDrawable();
        }


        // For i = 3, 2, 1 it adds a full-height box content_box_width*i wide and a full-width box
        // whose height is content_box_height minus content_box_width*i. Their overlapping 1-pixel
        // grey borders draw the grid lines.
        for(i =3;i>=1;i--){

            gdGroup[count_gd].setStroke(1,page1.getResources().getColor(R.color.grey));
            TextView ninebox = new TextView(page1);
            RelativeLayout.LayoutParams ninebox_layout =  new RelativeLayout.LayoutParams(s.content_box_width*i,s.content_box_height);
            ninebox_layout.topMargin = m.content_box_top_margin;
            ninebox_layout.leftMargin = m.content_box_left_margin;
            ninebox.setLayoutParams(ninebox_layout);
            ninebox.setBackgroundDrawable(gdGroup[count_gd]);
            // Outlines go into rl, not into the page container, so they stay in place when the
            // pages move. Because this method runs once per page, the same six outlines are added
            // for every page.
            rl.addView(ninebox);
            count_gd++;

            gdGroup[count_gd].setStroke(1,page1.getResources().getColor(R.color.grey));
            TextView ninebox2= new TextView(page1);
            RelativeLayout.LayoutParams ninebox_layout2 =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,s.content_box_height-s.content_box_width*i);
            ninebox_layout2.topMargin = m.content_box_top_margin;
            ninebox_layout2.leftMargin = m.content_box_left_margin;
            ninebox2.setLayoutParams(ninebox_layout2);
            ninebox2.setBackgroundDrawable(gdGroup[count_gd]);
            rl.addView(ninebox2);
            count_gd++;

        }
    }


    /**
     * Places the five page containers so that page selection (1 to 5) sits at left margin 0, and
     * moves the selected-tab marker to the matching footer slot.
     */
    public static void shift_interface(Activity current_page, int selection){
        int[] pages = {R.id.tab1_view,R.id.tab2_view,R.id.tab3_view,R.id.tab4_view,R.id.tab5_view};
        RelativeLayout page_rl;

        Function_Layout_Sizes.activity = current_page;
        Function_Layout_Sizes sizes = new Function_Layout_Sizes();
        Function_Layout_Margins.activity = current_page;
        Function_Layout_Margins margins = new Function_Layout_Margins();
           /*
                    0 no add
                    1 add 1
                    2 add 2
                    3 add 3
                    4 add 4
                    */
        int bigger = 0;

        for(int i=1;i<=5;i++){

            // Pages before the selection move left by their distance from it: with selection 3,
            // page 1 gets -2 screen widths and page 2 gets -1.
            if(i<selection){
                int outline = selection - i;

                layout = new RelativeLayout.LayoutParams(sizes.footer_tab_box,sizes.footer_tab_box_height);
                layout.topMargin = margins.footer_top_margin;
                layout.leftMargin = (selection-1)*margins.footer_left_margin;
                // The marker's position depends only on selection, so setting it on every pass
                // gives the same result; Page3_Boxes.selected_tab_view must already exist.
                Page3_Boxes.selected_tab_view .setLayoutParams(layout);

                layout =  new RelativeLayout.LayoutParams(sizes.fixed_screen_width,sizes.fixed_screen_width);
                layout.topMargin = margins.content_box_top_margin;
                layout.leftMargin = -outline*margins.screen_width;
                // findViewById must find this container in current_page; if it returns null,
                // setLayoutParams throws.
                page_rl = (RelativeLayout) current_page.findViewById(pages[i-1]);
                page_rl.setLayoutParams(layout);

            }
            else{
                //when i is the selected page or after it
                layout = new RelativeLayout.LayoutParams(sizes.footer_tab_box,sizes.footer_tab_box_height);
                layout.topMargin = margins.footer_top_margin;
                layout.leftMargin = (selection-1)*margins.footer_left_margin;
                Page3_Boxes.selected_tab_view.setLayoutParams(layout);

                layout =  new RelativeLayout.LayoutParams(sizes.fixed_screen_width,sizes.fixed_screen_width);
                layout.topMargin = margins.content_box_top_margin;
                // bigger counts up from 0 at the selected page, so with selection 3, pages 3, 4
                // and 5 get 0, 1 and 2 screen widths.
                layout.leftMargin = margins.screen_width * bigger;
                page_rl = (RelativeLayout) current_page.findViewById(pages[i-1]);
                page_rl.setLayoutParams(layout);
                bigger++;
            }

        }

    }
}
