package app.develop.barrel2u;

import android.content.Context;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The scanner view that v2_p4_QRScanner shows: the library's ZXingScannerView. */
public class CustomZXingScannerView extends ZXingScannerView {

    public CustomZXingScannerView(Context context) {
        super(context);
    }
}
