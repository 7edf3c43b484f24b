/*
 * Styles a Button with a vertical gradient background chosen by a type string, a bold font sized
 * by Function_Layout_Sizes and a fixed text colour. getButton installs a ShaderFactory that the
 * PaintDrawable calls on every resize, so the gradient is built at layout time from the button's
 * height at that moment. The static fields hold the values of the most recent call. The factory
 * keeps its own copies of type and button so earlier buttons keep their style, but it still reads
 * colours through the shared current_page and writes the shared gradient.
 */
package app.develop.barrel2u.v2_function;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.widget.Button;

import app.develop.barrel2u.R;

public class ButtonColoring {

    static Button buttonA;
    static Activity current_page;
    static String type;
    /**
     * Holds the shader built by the most recent resize. A type that matches no branch returns
     * whatever an earlier resize left here, or null if none has run yet.
     */
    static LinearGradient gradient;

    /**
     * Replaced on every getButton call, so it refers only to the factory of the last button
     * styled.
     */
    public static ShapeDrawable.ShaderFactory sfs1;

    public static void getButton(String buttonType,Button button1, PaintDrawable background, Activity page1) {

        current_page=page1;
        type=buttonType;
        buttonA =button1;
        // The page is set on Function_Layout_Sizes before the instance is created, and that
        // instance's font_size is applied to the button text below.
        Function_Layout_Sizes.activity=page1;
        Function_Layout_Sizes s= new Function_Layout_Sizes();
        sfs1 = new ShapeDrawable.ShaderFactory() {
            // This button's own type and view; the static fields hold the last button styled.
            final String type = buttonType;
            final Button buttonA = button1;

            @Override
            public Shader resize(int width, int height) {

                // Stop positions are fractions of the button height. For "submit" on a 100px
                // button, q1 sits at 0px, q2 at 20px and so on up to q6 at 90px. Past the last
                // stop the final colour fills the rest, so q6 covers 90–100px.
                if(type.equals("submit")) {
                    gradient = new LinearGradient(0, 0, 0, buttonA.getHeight(),
                            new int[]{
                                    current_page.getResources().getColor(R.color.q1),
                                    current_page.getResources().getColor(R.color.q2),
                                    current_page.getResources().getColor(R.color.q3),
                                    current_page.getResources().getColor(R.color.q4),
                                    current_page.getResources().getColor(R.color.q5),
                                    current_page.getResources().getColor(R.color.q6)

                            },
                            new float[]{0, .2f, .4f, .6f, .7f, .9f},
                            Shader.TileMode.REPEAT);
                }

                else if(type.equals("green_submit")) {
                    // Both colours are button_coco, so this type and simple_green_submit draw a
                    // flat fill whatever the stop positions are.
                    gradient = new LinearGradient(0, 0, 0, buttonA.getHeight(),
                            new int[]{current_page.getResources().getColor(R.color.button_coco),
                                    current_page.getResources().getColor(R.color.button_coco)
                            },
                            new float[]{0, 1}, Shader.TileMode.REPEAT);
                }

                else  if(type.equals("simple_green_submit")) {
                    gradient = new LinearGradient(0, 0, 0, buttonA.getHeight(),
                            new int[]{current_page.getResources().getColor(R.color.button_coco),
                                    current_page.getResources().getColor(R.color.button_coco)

                            },
                            new float[]{0, .9f}, Shader.TileMode.REPEAT);
                }
                // A Button
                else  if(type.equals("a_button")) {
                    // Six c colours fit into the top 80% of the height. On a 50px button, c6
                    // starts at 40px and fills the bottom 10px.
                    gradient = new LinearGradient(0, 0, 0, buttonA.getHeight(),
                            new int[]{
                                    current_page.getResources().getColor(R.color.c1),
                                    current_page.getResources().getColor(R.color.c2),
                                    current_page.getResources().getColor(R.color.c3),
                                    current_page.getResources().getColor(R.color.c4),
                                    current_page.getResources().getColor(R.color.c5),
                                    current_page.getResources().getColor(R.color.c6)
                            },
                            new float[]{0, .18f, .36f, .54f, .72f, .8f},
                            Shader.TileMode.REPEAT);
                }

                // B Button
                else  if(type.equals("b_button")) {
                    // b1 blends into b2 over the top 15% and b2 fills the rest. The reject and pay
                    // types below use the same layout with the d and e colours.
                    gradient = new LinearGradient(0, 0, 0, buttonA.getHeight(),
                            new int[]{
                                    current_page.getResources().getColor(R.color.b1),
                                    current_page.getResources().getColor(R.color.b2)
                            },
                            new float[]{0, .15f},
                            Shader.TileMode.REPEAT);
                }

                // Reject Button
                else  if(type.equals("reject_button")) {
                    gradient = new LinearGradient(0, 0, 0, buttonA.getHeight(),
                            new int[]{
                                    current_page.getResources().getColor(R.color.d1),
                                    current_page.getResources().getColor(R.color.d2)
                            },
                            new float[]{0, .15f},
                            Shader.TileMode.REPEAT);
                }

                // Pay Button
                else  if(type.equals("pay_button")) {
                    gradient = new LinearGradient(0, 0, 0, buttonA.getHeight(),
                            new int[]{
                                    current_page.getResources().getColor(R.color.e1),
                                    current_page.getResources().getColor(R.color.e2)
                            },
                            new float[]{0, .15f},
                            Shader.TileMode.REPEAT);
                }
                //Top Tabs
                else  if(type.equals("selected_tab")) {
                    // Eight colours sit 0.05 apart, ending in transparent at 0.35. On a 40px tab
                    // the coloured band fills the top 14px and the rest of the tab is transparent.
                    gradient = new LinearGradient(0, 0, 0, buttonA.getHeight(),
                            new int[]{
                                    current_page.getResources().getColor(R.color.c1),
                                    current_page.getResources().getColor(R.color.c2),
                                    current_page.getResources().getColor(R.color.c3),
                                    current_page.getResources().getColor(R.color.c4),
                                    current_page.getResources().getColor(R.color.c5),
                                    current_page.getResources().getColor(R.color.c6),


                                    current_page.getResources().getColor(R.color.d2),
                                    current_page.getResources().getColor(R.color.transparent)

                            },
                            new float[]{0, .05f, .1f, .15f,.2f, .25f, .3f, .35f},
                            Shader.TileMode.REPEAT);
                }
                else  if(type.equals("unselected_tab")) {
                    // Five greys fade to transparent by 35% of the height, like the selected tab
                    // but in neutral colours.
                    gradient = new LinearGradient(0, 0, 0, buttonA.getHeight(),
                            new int[]{
                                    current_page.getResources().getColor(R.color.dark_grey),
                                    current_page.getResources().getColor(R.color.actionbar_opacity),
                                    current_page.getResources().getColor(R.color.grey),
                                    current_page.getResources().getColor(R.color.light_grey),
                                    current_page.getResources().getColor(R.color.transparent)

                            },
                            new float[]{0, .07f, .15f,.25f, .35f, },
                            Shader.TileMode.REPEAT);
                }

                return gradient;
            }
        };
        // RectShape gives square corners. The factory set here is what supplies the gradient
        // whenever the drawable's bounds change.
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sfs1);
        buttonA.setBackgroundDrawable(p);
        buttonA.setTextSize(s.font_size);
        buttonA.setTypeface(null, Typeface.BOLD);
        buttonA.setTextColor(current_page.getResources().getColor(R.color.button_coco_tezt));
    }
}
