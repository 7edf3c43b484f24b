/*
 * Holds the request endpoints as static strings, each built once when the class loads by joining a
 * base address with a script path. Callers read these fields and pass them to the HTTP helper
 * together with their own parameters.
 */
package app.develop.barrel2u.helper;

public class Urls {

    // Each base address can be pointed elsewhere (e.g. at the backend stand-in) by a JVM system property.
    static String domain = System.getProperty("barrel2u.service", "http://www.service.example");
    public static String
            url_login2 = System.getProperty("barrel2u.portal", "https://www.portal.example") + "/receiver.php",
            url_forget = System.getProperty("barrel2u.gateway", "https://www.gateway.example") + "/receiver_forgot_password.php",
            url_readgallery = System.getProperty("barrel2u.gallery", "https://gateway.example") + "/receiver_readgallery.php";
    /**
     * url_login, url_vipChecking, url_readshoppingwallet and url_editprofile all resolve to the
     * same script, and url_vieworder, url_viewinvoiceorder and url_transfercreateChange share
     * another, so only the parameters each caller sends tell those requests apart.
     */
    public static String url_login = domain+"/central_intelligence.php";
    public static String url_vipChecking=domain+"/central_intelligence.php";
    public static String url_readshoppingwallet = domain+"/central_intelligence.php";
    public static String url_editprofile = domain+"/central_intelligence.php";
    public static String url_readwallet = domain+"/receiver_request_wallets.php";
    public static String url_readhistory = domain+"/receiver_readhistory.php";
    public static String url_transfercreateChange=domain+"/receiver_transfer_list_v2.php";
    public static String url_transferChange = domain+"/receiver_transfer.php";
    public static String url_vieworder = domain+"/receiver_transfer_list_v2.php";
    public static String url_viewinvoiceorder = domain+"/receiver_transfer_list_v2.php";
    public static String  url_requestotp = domain+"/receiver_app.php";
    public static String  url_getCurrency = domain+"/receiver_new_currency.php";
    public static String url_PayBill = domain+"/receiver_bill_king.php";
    public static String url_submit_pay= domain+"/receiver_bill_king.php";



}
