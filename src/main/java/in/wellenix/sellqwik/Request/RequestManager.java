/*
 * Performs a two-step SOAP exchange with the service at Constant.URL: a login call with the fixed
 * username and apiKey, then a call to the method named by the caller, carrying the session id
 * returned by login. One envelope and one HTTP transport are built and reused for both calls.
 * Between the steps the session id and login time are stored on the Wellenix singleton. Any
 * exception that reaches the outer catch ends the method with null.
 */
package in.wellenix.sellqwik.Request;

import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.Hashtable;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RequestManager {

    String TAG=RequestManager.class.getName();




    public SoapObject requestData(String catalogCategoryTree, Hashtable map) {

        try {
            SoapObject request=null;

            // SOAP 1.1 envelope with dotNet off and the XML Schema and SOAP encoding namespaces
            // set explicitly.
            SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelop.dotNet = false;
            envelop.xsd = "http://www.w3.org/2001/XMLSchema";
            envelop.enc = "http://schemas.xmlsoap.org/soap/encoding/";

            SoapObject soapRequest = new SoapObject("urn:Magento", "login");

          String sessionId=null;

            soapRequest.addProperty("username", Constant.username);
            soapRequest.addProperty("apiKey", Constant.apikey);

            Log.d(TAG,"request " + soapRequest.getName());

            envelop.setOutputSoapObject(soapRequest);
            Log.d(TAG,"request setOutputSoapObject ");

           HttpTransportSE  androidHttpTransport = new HttpTransportSE(Constant.URL);
            androidHttpTransport.debug = true;

            Log.d(TAG,"request androidHttpTransport debug ");



           try {
               androidHttpTransport.call("", envelop);

           } catch (Exception e) {
                Log.e(TAG + " request androidHttpTransport call : ", e.toString());
                e.printStackTrace();


           }
            Object response = envelop.getResponse();
            Log.d(TAG,"result received");


               // The login response's string form is taken as the session id for the second call.
               sessionId =  response.toString();
            Log.d(TAG,"sessionId received");
            Wellenix.getInstance().setSessionId(sessionId);
            Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
          // catalogCategoryTree holds the name of the SOAP method to call. This request is only
          // built after the login step has produced the session id it needs.
          request = new SoapObject("urn:Magento", catalogCategoryTree);

            Log.d(TAG,"result request " + request);


            request.addProperty("sessionId", sessionId);
               // Setting the output object again replaces the login body in the reused envelope.
               envelop.setOutputSoapObject(request);

           androidHttpTransport.call("", envelop);
            envelop.getResponse();
            // If the response is not a SoapObject the cast throws, and the outer catch turns that
            // into a null return.
            SoapObject response0 = (SoapObject) envelop.getResponse();

            Log.d(TAG," RequestManager -- catalogCategoryTree result response "+response0.toString());
            return response0;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }



}
