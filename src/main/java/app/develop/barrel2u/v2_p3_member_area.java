/*
 * Member-area screen whose whole content comes from Page3_MemberArea.build_interface, called with
 * this activity and the value 1.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;

import app.develop.barrel2u.v2_interface.Page3_MemberArea;

public class v2_p3_member_area extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Page3_MemberArea.build_interface(v2_p3_member_area.this, 1);

    }


}
