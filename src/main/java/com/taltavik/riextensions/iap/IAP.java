/*
 * Holds the static in-app purchase state: response and purchase-state codes, an initialization
 * flag, a shared progress dialog and a country-to-currency lookup table. Product lookup reads the
 * product list held by AmazonPurchaseListener. verifyPurchase takes that listener's current
 * purchase, adds product price data, and POSTs it to a remote validation script. onResume hides
 * the shared dialog and flags the purchase as cancelled unless shouldDismissProgresDialog was set
 * first, and it clears that flag every time. checkInitilization blocks its caller, polling once a
 * second, until isInitialized turns true.
 */
package com.taltavik.riextensions.iap;

import com.taltavik.riextensions.LifeCycleEventListener;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.iap.util.AmazonPurchaseListener;
import com.taltavik.riextensions.ui.dialogbox.ProgressDialog;
import com.taltavik.riextensions.ui.dialogbox.implementations.ProgressDialogAndroid;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import org.json.JSONObject;

/**
 * Receives activity lifecycle events through LifeCycleEventListener, while all purchase state
 * lives in static fields. The private constructor means the only instance comes from getInstance.
 */
public class IAP implements LifeCycleEventListener {
	/**
	 * Value handed out by getReponseCode. It starts at the int default of 0, which is outside the
	 * 101 to 105 range of the RESPONSE_ constants.
	 */
	private static int responseCode;
	/**
	 * IAP will always have only single instance
	 */
	private static IAP instance;

	/**
	 * When set, the next onResume() leaves the progress dialog as it is
	 * instead of hiding it and marking the purchase as cancelled.
	 */
	public static boolean shouldDismissProgresDialog;

	/**
	 * Shared dialog that onResume may hide. verifyPurchase declares a local variable of the same
	 * name, so it never touches this field.
	 */
	public static ProgressDialog progressDialog;
	/**
	 * Mapping from ISO country code to currency code
	 */
	private static DictionaryKeyValue ISO_3166_1_alpha_2_to_ISO_4217_Mapper;

	/**
	 * Response codes form one consecutive range, 101 to 105, separate from the 0 to 2
	 * purchase-state values further down, so the two kinds of code cannot be confused numerically.
	 */
	public static final int RESPONSE_OK = 101;

	public static final int RESPONSE_USER_CANCELLED = 102;

	public static final int RESPONSE_NOT_CONSUMED = 103;

	public static final int RESPONSE_NOT_OWNED = 104;

	public static final int RESPONSE_FAILED = 105;

 /**
  * Purchase-state values start at 0 and are distinct from the RESPONSE_ codes, which start at 101.
  */
 public static final int STATE_PURCHASED = 0;

	public static final int STATE_CANCELED = 1;

	public static final int STATE_REFUNDED = 2;
	/**
	 * Public flag that checkInitilization polls. Nothing in this class sets it, so some other code
	 * must switch it to true or that wait never ends.
	 */
	public static boolean isInitialized;

	/**
	 * Set to true by onResume when it hides the dialog, and reset to false by checkInitilization
	 * once initialization is confirmed.
	 */
	private static boolean purchaseCancelled;

	/**
	 * Private so that instances can be made only through getInstance.
	 */
	private IAP() {
	}

	/**
	 * @return a unique instance of IAP
	 */
	private static IAP getInstance() {
		// The instance is created on the first call, and later calls return the same object.
		if(instance == null) {
			instance = new IAP();
		}
		return instance;
	}

	public static void init() {
	}

	/**
	 * Returns null for every itemId and purchaseDataUID.
	 */
	public static IAPPurchase purchaseProduct(String itemId, String purchaseDataUID) {
		return null;
	}

	/**
	 * Returns RESPONSE_FAILED (105) for any argument, null included.
	 */
	public static int consume(IAPPurchase iapPurchase) {
		return RESPONSE_FAILED;
	}

	/**
	 * Scans AmazonPurchaseListener.products in order and returns the first product whose productId
	 * equals the argument. With products A and B, asking for B's id returns B. A null argument
	 * never matches, because equals(null) is false, so the method returns null.
	 */
	public static IAPProduct getProductById(String productId) {
		for (IAPProduct product : AmazonPurchaseListener.products) {
			if (product.productId.equals(productId)) {
				return product;
			}
		}
		// Reached when no product matched, including when the list is empty.
		return null;
	}

	/**
	 * Logs the stored code before returning it, so every query shows up in the debug output.
	 */
	public static int getReponseCode() {
		Debug.print("IAP getReponseCode, ActualResponse = " + responseCode);
		return responseCode;
	}

	/**
	 * Returns null for any id array, which verifyPurchase treats as no product information.
	 */
	public static IAPProduct[] getProductInfoById(String[] productIds) {
		return null;
	}


	/*
	 * ACTIVITY LISTENER:
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onExit(Object object) {

	}

	@Override
	public void onPause(Object object) {

	}

	@Override
	public void onResume(Object object) {

		// Hides the dialog only when it exists and the skip flag is clear. For example, set
		// shouldDismissProgresDialog to true before the app loses focus: the next resume leaves
		// the dialog showing. A resume without the flag hides the dialog and marks the purchase as
		// cancelled.
		if (!shouldDismissProgresDialog && progressDialog != null) {
			progressDialog.setVisible(false);
			purchaseCancelled = true;

		}

		// Cleared unconditionally, so one setting of the flag protects exactly one resume.
		shouldDismissProgresDialog = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object intent) {
		// Only requestCode is logged; resultCode and intent are ignored. The catch keeps any
		// failure from the logging call from reaching the caller.
		try {
			Debug.print("IAP onActivityResult " + requestCode);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public void onBackKey(Object object) {

	}
	/*
	 * HELPER METHODS BELOW:
	 */
	private static void checkInitilization() {
		// Logs once before the wait, not on every poll.
		if (!isInitialized) {
			Debug.print("IAP not initialized, waiting...");
		}

		// Wait for initilization

		while (!isInitialized) {
			Utility.sleepThread(1000);
		}
        // Runs only after initialization is confirmed, so a cancellation recorded by an earlier
        // onResume does not carry into the next purchase.
        purchaseCancelled = false;


	}

 


	/**
	 * Returns false only when the server reply parses and its is_valid_purchase value is not the
	 * string "1". It returns true when there is no product info, no price, no reply, or a reply
	 * that fails to parse. The local dialog is hidden and disposed before each return.
	 */
	private static boolean verifyPurchase() {

        // A new dialog is built for each verification, separate from the static progressDialog
        // field.
        ProgressDialog progressDialog = new ProgressDialogAndroid(0);
        progressDialog.setMessage("Please wait...");
        progressDialog.setVisible(true);

        Debug.print("Utility.java >>> Verifying purchase");
        // The payload comes from the listener's current purchase. If it is null or empty, the
        // device UID is sent in its place.
        String developerPayload = AmazonPurchaseListener.iapPurchase.payload;

        // Both strings stay empty unless a product matching the purchase's id is found below, in
        // which case they are sent empty.
        String productData = "";
        String ogPrice = "";
        if (developerPayload == null || developerPayload.equals(""))
            developerPayload = Utility.getDeviceUID();


        JSONObject jObject = new JSONObject();
        IAPProduct[] products = IAP.getProductInfoById(new String[]{AmazonPurchaseListener.iapPurchase.productId});
        // With no product information, verification is skipped and the purchase is accepted
        // without contacting the server.
        if(products==null)
        {
            progressDialog.setVisible(false);
            progressDialog.dispose();
            return true;
        }
        // Every entry is checked. If several share the purchase's productId, the later one
        // overwrites jObject, productData and ogPrice.
        for (IAPProduct product : products) {
            if (product != null && product.productId != null && product.productId.equals(AmazonPurchaseListener.iapPurchase.productId)) {
                // A matching product without a price ends verification early with true, again
                // without a server request.
                if(product.price==null)
                {
                    progressDialog.setVisible(false);
                    progressDialog.dispose();
                    return true;
                }
                try
                {
                    // The JSON sent as productData carries the product id, price, currency code
                    // and the listener's countryCode as marketPlace.
                    jObject.put("productID", product.productId);
                    jObject.put("price", product.price);
                    jObject.put("currencyCode", product.currencyCode);
                    jObject.put("marketPlace", AmazonPurchaseListener.countryCode);
                    productData = product.price;
                    ogPrice = product.originalPriceString;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }



        // Starts from the shared request parameters, then appends the product id, the payload and
        // the purchase's original data as purchaseData.
        String params = Utility.getParametersAsString(Utility.getRequestParameters()) + "&product_id=" + AmazonPurchaseListener.iapPurchase.productId + "&developer_payload=" + developerPayload +
                "&purchaseData=" + AmazonPurchaseListener.iapPurchase.originalData;
        params += "&productData=" + jObject.toString();
        // productPrice and ogPrice are added to the POST body here. A product priced "0.99", for
        // example, adds "&productPrice=0.99".
        String response = Utility.getStringResponseFromServer("https://iap-server.example/iap/validate_iap/validate_amazon.php", params + "&productPrice=" + productData + "&ogPrice=" + ogPrice, "POST");

        // The dialog is closed before the reply is examined, so it is already gone whatever the
        // outcome.
        progressDialog.setVisible(false);
        progressDialog.dispose();

        // A null reply counts as a successful verification.
        if (response == null)
            return true;

        try {

            JSONObject JSON = new JSONObject(response);
            // The value must equal the string "1". A JSON number 1 comes back as an Integer, fails
            // this test and leads to false. A missing key throws, and the outer catch then returns
            // true.
            if (JSON.get("is_valid_purchase").equals("1"))
            {
                try {
                    // The test flag is optional. A read failure is caught here, so it cannot
                    // change the verdict.
                    if( JSON.has("is_test_purchase") )
                    {
                        boolean isTest = JSON.getBoolean("is_test_purchase");
                        AmazonPurchaseListener.iapPurchase.isTestPurchase = isTest;
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                Debug.print("Verifying purchase successful");
                // Optional log_data is forwarded to AnalyticsManager. If it is not a JSON object,
                // the error is printed and verification still succeeds.
                if( JSON.has("log_data") )
                    try {
                        AnalyticsManager.logServerData(JSON.getJSONObject("log_data"));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                return true;
            }

        } catch (Exception e) {
            // Any parse or key failure is printed and treated as a valid purchase.
            e.printStackTrace();
            return true;
        }

        // Reached only when the reply parsed and is_valid_purchase was present but was not "1".
        Debug.print("Verifying purchase failed");

        return false;
			
	}




	/**
	 * Adds a fixed prefix so that messages from this class are easy to pick out in the debug log.
	 */
	private static void logMessage(String message) {
		Debug.print("IAP >>> " + message);
	}

	/**
	 * Takes a dictionary, whereas the overload below takes a product id and name. Both bodies,
	 * like fireAnalyticsClicked, are empty.
	 */
	private static void fireAnalyticsSuccessful(DictionaryKeyValue dictionary) {
	}

	private static void fireAnalyticsClicked(String productId) {
	}

	private static void fireAnalyticsSuccessful(String productId, String productName) {
	}
	
	
	/**
	 * Fills the lookup from two-letter country codes to currency codes. A second call reuses the
	 * existing map and writes the same keys again with the same values, so repeated calls leave
	 * the contents unchanged.
	 */
	public static void initializeMapping_ISO_3166_1_alpha_2_to_ISO_4217()
	{
		// Creates the map only when none exists, so entries already stored are kept rather than
		// replaced.
		if(ISO_3166_1_alpha_2_to_ISO_4217_Mapper==null)
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper = new DictionaryKeyValue();
		
		try
		{
			// Most keys map to a single three-letter currency code. Several countries share one
			// code, for example many euro-area keys map to "EUR".
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AF","AFN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AL","ALL");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("DZ","DZD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AS","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AD","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AO","AOA");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AI","XCD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AQ","");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AG","XCD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AR","ARS");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AM","AMD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AW","AWG");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AU","AUD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AT","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AZ","AZN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BS","BSD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BH","BHD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BD","BDT");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BB","BBD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BY","BYN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BE","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BZ","BZD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BJ","XOF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BM","BMD");
			// Some values list more than one currency separated by a comma, as here. Callers
			// expecting exactly one three-letter code must split on the comma.
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BT","INR,BTN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BO","BOB");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BQ","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BA","BAM");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BW","BWP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BV","NOK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BR","BRL");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("IO","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("VG","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BN","BND");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BG","BGN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BF","XOF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BI","BIF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CV","CVE");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KH","KHR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CM","XAF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CA","CAD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KY","KYD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CF","XAF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TD","XAF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CL","CLP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CN","CNY");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("HK","HKD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MO","MOP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CX","AUD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CC","AUD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CO","COP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KM","KMF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CG","XAF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CK","NZD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CR","CRC");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("HR","HRK");
			// Another two-currency value. "CU" yields "CUP,CUC", so splitting on the comma gives
			// two codes.
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CU","CUP,CUC");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CW","ANG");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CY","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CZ","CZK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CI","XOF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KP","KPW");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CD","CDF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("DK","DKK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("DJ","DJF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("DM","XCD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("DO","DOP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("EC","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("EG","EGP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SV","SVC,USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GQ","XAF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ER","ERN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("EE","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ET","ETB");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("FK","");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("FO","DKK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("FJ","FJD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("FI","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("FR","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GF","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PF","XPF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TF","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GA","XAF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GM","GMD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GE","GEL");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("DE","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GH","GHS");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GI","GIP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GR","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GL","DKK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GD","XCD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GP","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GU","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GT","GTQ");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GG","GBP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GN","GNF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GW","XOF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GY","GYD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("HT","HTG,USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("HM","AUD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("VA","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("HN","HNL");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("HU","HUF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("IS","ISK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("IN","INR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ID","IDR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("IR","IRR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("IQ","IQD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("IE","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("IM","GBP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("IL","ILS");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("IT","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("JM","JMD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("JP","JPY");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("JE","GBP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("JO","JOD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KZ","KZT");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KE","KES");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KI","AUD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KW","KWD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KG","KGS");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LA","LAK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LV","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LB","LBP");
			// Two-currency values here, and for NA, SV, HT and PA, keep the local code first and
			// the shared foreign code second.
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LS","LSL,ZAR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LR","LRD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LY","LYD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LI","CHF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LT","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LU","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MG","MGA");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MW","MWK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MY","MYR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MV","MVR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ML","XOF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MT","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MH","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MQ","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MR","MRO");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MU","MUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("YT","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MX","MXN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("FM","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MC","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MN","MNT");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ME","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MS","XCD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MA","MAD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MZ","MZN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MM","MMK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NA","NAD,ZAR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NR","AUD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NP","NPR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NL","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NC","XPF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NZ","NZD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NI","NIO");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NE","XOF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NG","NGN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NU","NZD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NF","AUD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MP","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("NO","NOK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("OM","OMR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PK","PKR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PW","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PA","PAB,USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PG","PGK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PY","PYG");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PE","PEN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PH","PHP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PN","NZD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PL","PLN");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PT","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PR","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("QA","QAR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KR","KRW");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MD","MDL");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("RO","RON");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("RU","RUB");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("RW","RWF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("RE","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("BL","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SH","SHP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("KN","XCD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LC","XCD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MF","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PM","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("VC","XCD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("WS","WST");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SM","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ST","STD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("","");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SA","SAR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SN","XOF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("RS","RSD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SC","SCR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SL","SLL");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SG","SGD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SX","ANG");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SK","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SI","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SB","SBD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SO","SOS");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ZA","ZAR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GS","");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SS","SSP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ES","EUR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("LK","LKR");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("PS","");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SD","SDG");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SR","SRD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SJ","NOK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SZ","SZL");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SE","SEK");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("CH","CHF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("SY","SYP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TJ","TJS");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TH","THB");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("MK","MKD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TL","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TG","XOF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TK","NZD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TO","TOP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TT","TTD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TN","TND");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TR","TRY");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TM","TMT");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TC","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TV","AUD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("UG","UGX");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("UA","UAH");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AE","AED");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("GB","GBP");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("TZ","TZS");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("UM","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("VI","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("US","USD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("UY","UYU");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("UZ","UZS");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("VU","VUV");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("VE","VEF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("VN","VND");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("WF","XPF");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("EH","MAD");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("YE","YER");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ZM","ZMW");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("ZW","ZWL");
			ISO_3166_1_alpha_2_to_ISO_4217_Mapper.put("AX","EUR");
		}
		catch(Exception e)
		{
			// If a put fails, the error is printed and the entries stored up to that point stay in
			// the map, so the table may be partly filled.
			e.printStackTrace();
		}
	}
}
