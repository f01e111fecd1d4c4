/*
 * Runs a product search against a SOAP service in a background task. The task deletes old "Search"
 * product rows, logs in for a session id, asks for products matching the query, and lets Parser
 * save the reply under category "Search". onPostExecute reads those rows back through the content
 * provider and builds ProductItem objects from them. It then opens CategoryDetailsActivity with
 * the items, or shows a dialog whose OK button goes to the home screen. The progress dialog field
 * is shared between the task's callbacks. Two helpers replace a product's rows in the
 * associated-options and additional-attributes tables.
 */
package in.wellenix.sellqwik.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.AttrItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SearchResultsActivity extends BaseActivity implements DialogClickListener{
	TextView txtquery;

	String TAG=SearchResultsActivity.class.getName();
	/**
	 * Rebuilt from the cursor in onPostExecute and passed to CategoryDetailsActivity as the
	 * "products" extra.
	 */
	ArrayList<ProductItem> items;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, or when Back is pressed while it
	 * shows.
	 */
	ProgressDialog dialog;
	ArrayList<PriceItem> priceItems;
	ProductItem category;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		getSupportActionBar().hide();
		handleIntent(getIntent());
	}

	/**
	 * setIntent must come first because handleIntent and the task both read getIntent(). Otherwise
	 * a new query would search for the previous one again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Reads the query from getIntent(), which onNewIntent has already replaced, so the intent
	 * passed in and the one read here are the same.
	 */
	private void handleIntent(Intent intent) {
		String query = getIntent().getStringExtra("query");
		Log.d("SearchResultActivity","SearchResultActivity handle query"+query);
		showResults(query);
	}

	/**
	 * Each call starts a new task. The task picks up the query from the activity's intent when it
	 * is constructed, so execute gets no arguments.
	 */
	private void showResults(String param) {
		RetrieveSearchTask retrieveSearchTask=new RetrieveSearchTask();
		retrieveSearchTask.execute();
	}

	
	/**
	 * id is a string resource shown as the message. The dialog is built inside runOnUiThread, so
	 * this can be called from doInBackground as well as from onPostExecute. isDialogDisplayed is
	 * true from the moment the dialog is built until OK is pressed.
	 */
	public void showMyDialog(final int id) {
		 try{
		runOnUiThread(new Runnable(){
	    	 @Override
	    	 public void run() {
	    		 
	    		 isDialogDisplayed=true;
	    			// The dialog is themed through a ContextThemeWrapper, and its content is a
	    			// vertical layout holding one text view.
	    			AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(SearchResultsActivity.this, android.R.style.Theme_Dialog));
			
				LinearLayout parentLayout = new LinearLayout(SearchResultsActivity.this);
				parentLayout.setOrientation(LinearLayout.VERTICAL);
				parentLayout.setMinimumHeight(30);
				parentLayout.setMinimumWidth(100);
		
				TextView textView = new TextView(SearchResultsActivity.this);
				textView.setText(getResources().getString(id));
				textView.setTextSize(20);
				textView.setTextColor(getResources().getColor(R.color.actionbar_text));
				textView.setPadding(5, 5, 5, 5);
				parentLayout.addView(textView);
		
		
				dialog.setView(parentLayout);
				
				dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	isDialogDisplayed=false;
				    
				    	Intent intent;
				    	// A HOME_SCREEN of 0 opens HomeActivityList, 1 opens HomeActivity, and any
				    	// other value opens CustomGridListActivity.
				    	if(Constant.HOME_SCREEN==0)
				    		intent = new Intent(SearchResultsActivity.this, HomeActivityList.class);
				    	else if(Constant.HOME_SCREEN==1)
				    	intent = new Intent(SearchResultsActivity.this, HomeActivity.class);
				    	else
				    		intent = new Intent(SearchResultsActivity.this, CustomGridListActivity.class);
				         
				            // finish() removes this activity, so Back from the home screen does
				            // not return to the search.
				            startActivity(intent);	          
			                finish();
				    }});
		
				// AlertDialog.Builder.show() creates and displays the dialog and returns it, and
				// show() is then called on that AlertDialog.
				dialog.show().show();
	    	 }
		});
		 }catch(Exception e){
			 Log.d(TAG, "products Exception"+e.getMessage());
		 }
	}

	/**
	 * Rows for productid are deleted first, so saving again replaces the set instead of adding to
	 * it. A failed delete is ignored. Inserts happen only when productid is non-null and the list
	 * is non-empty. A null field is left out of the ContentValues instead of being written as
	 * null.
	 */
	private void saveAssociatedProductOptions(String productid, ArrayList<AssociatedItem> assoProductList){
		
		 
		android.util.Log.d(TAG, "ProductItem saveAssociatedProductOptions  " + productid);
		
		
		try{
			getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,AssociatedItem.KEY_CONFIG_PROD_ID + "=?", new String[] {productid});
		}catch(Exception e ){
		}
	
				
			if(productid != null && assoProductList != null && assoProductList.size() > 0){
				
				android.util.Log.d(TAG, "ProductItem saveAssociatedProduct`Options list.size()  " + assoProductList.size());

			
			
				for(int i=0;i<assoProductList.size();i++){
					AssociatedItem assoProductItem = assoProductList.get(i);
				
					if(assoProductItem != null){
						
						
						ContentValues values = new ContentValues();
						
						if(productid != null){
							values.put(AssociatedItem.KEY_CONFIG_PROD_ID, productid);
						}	
						
						if(assoProductItem.getAssociatedProductid()!= null){
							values.put(AssociatedItem.KEY_ASSOCIATED_PROD_ID, assoProductItem.getAssociatedProductid());
						}	
						
						
						
						android.util.Log.d(TAG, "ProductItem saveAssociatedProductOptions  infoTask insert assoId  " + assoProductItem.getAssociatedProductid());
	
						
						if(assoProductItem.getAttr_id()!= null){
							values.put(AssociatedItem.KEY_ATTRIBUTE_ID, assoProductItem.getAttr_id());
						}	
						
						
						if(assoProductItem.getAttr_code()!= null){
							values.put(AssociatedItem.KEY_ATTRIBUTE_CODE, assoProductItem.getAttr_code());
						}	
						
						android.util.Log.d(TAG, "ProductItem saveAssociatedProductOptions  infoTask insert attr getAttr_code " + assoProductItem.getAttr_code());

						
						if(assoProductItem.getAttr_value()!= null){
							values.put(AssociatedItem.KEY_ATTRIBUTE_VALUE, assoProductItem.getAttr_value());
						}

						
						if(assoProductItem.getAttr_code_label()!= null){
							values.put(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL, assoProductItem.getAttr_code_label());
						}	
						
						
						android.util.Log.d(TAG, "ProductItem saveAssociatedProductOptions  infoTask insert attr code_label " + assoProductItem.getAttr_code_label());

						
						if(assoProductItem.getAttr_value_label()!= null){
							values.put(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL, assoProductItem.getAttr_value_label());
						}	
						
						
						android.util.Log.d(TAG, "ProductItem saveAssociatedProductOptions  infoTask insert attr value_label " + assoProductItem.getAttr_value_label());
						
						
						if(assoProductItem.getPrice()!= null){
							values.put(AssociatedItem.KEY_PRICE, assoProductItem.getPrice());
						}	
						
						if(assoProductItem.getQty()!= null){
							values.put(AssociatedItem.KEY_QTY, assoProductItem.getQty());
						}							
						android.util.Log.d(TAG,"ProductItem ScreenSlideFragment populateData option saving " + assoProductItem.getAttr_value_label());
						
						// KEY_INDEX is the position in the list, so the third entry gets 2. A null
						// entry is skipped but still uses up its position.
						values.put(AssociatedItem.KEY_INDEX, i);
						
	        			android.util.Log.d(TAG, "ProductItem ScreenSlideFragment populateData option index " + i);

						
						// A failed insert is logged and the loop moves on, so the remaining
						// options are still saved.
						try{						
							getContentResolver().insert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, values);
						}catch(Exception e){
							android.util.Log.d(TAG, "ProductItem saveAssociatedProductOptions infoTask exception " + e.getMessage() );
						}
					}
				}
			}		
	}		
	
	/**
	 * Uses the same delete-then-insert replacement as saveAssociatedProductOptions. Here rows are
	 * inserted even when productid is null, just without the product id column. A null attribute
	 * list only deletes.
	 */
	private void saveAdditionalAttributes(String productid, ArrayList<AttrItem> attributes){
		
		android.util.Log.d(TAG, "saveAdditionalAttributes inside   " );

		try{
		getContentResolver().delete(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI,AttrItem.KEY_PRODUCT_ID + "=?", new String[] {productid});
		}catch( Exception e ){
		}
		 
		
		if(attributes != null){
		for(int i=0;i<attributes.size();i++){
			AttrItem attrItem = attributes.get(i);
			if(attrItem != null){
			
				ContentValues values = new ContentValues();
			
				if(productid != null){
					values.put(AttrItem.KEY_PRODUCT_ID, productid);
				}					
							
				if(attrItem.getAttr_code() != null){
					values.put(AttrItem.KEY_ATTRIBUTE_CODE, attrItem.getAttr_code());
				}
				
				
				if(attrItem.getAttr_value() != null){
					values.put(AttrItem.KEY_ATTRIBUTE_VALUE, attrItem.getAttr_value());
				}
				
				android.util.Log.d(TAG, "saveAdditionalAttributes saving attrItem.getAttr_code   " + attrItem.getAttr_code());
					
				android.util.Log.d(TAG, "saveAdditionalAttributes saving attrItem.getAttr_value()  " + attrItem.getAttr_value());

				try{					
					getContentResolver().insert(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI, values);
				}catch(Exception e){
					android.util.Log.d(TAG, "saveAdditionalAttributes infoTask exception " + e );

				}
				
				
			}
		}
	}
	}
	
	/**
	 * AsyncTask whose result string is always null. Its outcome passes through the content
	 * provider rows tagged "Search", which doInBackground writes and onPostExecute reads.
	 */
	class RetrieveSearchTask extends AsyncTask<String, String, String> {
/**
 * Read when the task is constructed in showResults on the UI thread, so it holds the query of the
 * intent current at that moment.
 */
String query=getIntent().getStringExtra("query");
		    @Override
		    protected void onPreExecute() {
		    	super.onPreExecute();
		       // Assigned to the activity's dialog field so onPostExecute can dismiss it.
		       dialog = new ProgressDialog(SearchResultsActivity.this);
		       dialog.setMessage("Loading...");
		       dialog.setCancelable(true);
		       dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
		    	    @Override
		    	    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		    	            // Back while loading cancels the search, closes this dialog, finishes the
		    	            // activity and consumes the key. Other keys fall through to the dialog.
		    	            if (keyCode == KeyEvent.KEYCODE_BACK ) {
		    	            		cancel(false);
		    	            		dialog.dismiss();
		    	            		finish();
		    	            		return true;
		    	            }
		    	    
		    	    return false;
		    	}
		      }); 
		    	dialog.show();

		    }
		    
		    @Override
		    protected String doInBackground(String... params) {
		    	try {
					// Old "Search" rows are removed before anything is fetched, so onPostExecute
					// reads only this search's results. A failed call or a null response then
					// leads to the no-results dialog.
					String catId="Search";
					getContentResolver().delete(Constant.PRODUCT_CONTENT_URI,ProductItem.KEY_CATID + "=?", new String[] {catId});
					String namespace="urn:Magento";
					String methodName="login";
					
					Log.d(TAG,"RetrieveSearchTask doinBackground---------");
					// Create request
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.xsd = "http://www.w3.org/2001/XMLSchema";
		            envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
					SoapObject request = new SoapObject(namespace, methodName);

					// Property which holds input parameters
					String username = Constant.username;
					String apikey = Constant.apikey;
					request.addProperty("username", username);
					request.addProperty("apiKey", apikey);
					request.addProperty("Content-Type", "application/xml");
					Log.d(TAG,"RetrieveSearchTask request "+request.getName());
					// SOAP
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.URL);
					androidHttpTransport.debug = true;
					// A failed login call is only logged here. Execution goes on to getResponse,
					// whose result decides whether the search continues.
					try {
						androidHttpTransport.call("", envelope);
					} catch (Exception e) {
						Log.e(TAG+ " RetrieveSearchTask : ", e.toString());
						e.printStackTrace();
					}
					Object responseCookie = envelope.getResponse();

					Log.d(TAG,"RetrieveSearchTask result "+(responseCookie != null));
					
					// The session id is the string form of the login response and is sent with the
					// search request.
					String currentSessionID=responseCookie.toString();
					// The session id and login time are kept in the Wellenix singleton.
					Wellenix.getInstance().setSessionId(currentSessionID);
					Wellenix.getInstance().setLastLogin(System.currentTimeMillis());
					
					
					// The same envelope is reused; setOutputSoapObject replaces the login request
					// with this one.
					String methodName1="catalogCategoryAssignedProducts";
					SoapObject request1 = new SoapObject(namespace, methodName1);

					// Property which holds input parameters
					request1.addProperty("sessionId", currentSessionID);
					request1.addProperty("searchText", query);
					
					Log.d(TAG,"RetrieveSearchTask query "+query);
					Log.d(TAG,"RetrieveSearchTask catalogProductList request "+request1.getName());
					// SOAP
					envelope.setOutputSoapObject(request1);
					HttpTransportSE androidHttpTransport1 = new HttpTransportSE(Constant.URL);
					androidHttpTransport1.debug = true;
					// Unlike the login call, a failure here goes straight to the outer catch.
					androidHttpTransport1.call("", envelope);
					SoapObject response = (SoapObject) envelope.getResponse();
					// Saving under catId "Search" is what makes these rows visible to the query in
					// onPostExecute.
					if(response!=null){
						Parser.parseAndSaveProducts(SearchResultsActivity.this, response,catId);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					// showMyDialog posts to the UI thread, so calling it from this background
					// thread is allowed.
					showMyDialog(R.string.no_search_result_found);
				}
		        
		        return null;
		    }

		    

			/**
			 * response is always null because doInBackground returns null. Results are taken from
			 * the provider, sorted by Constant.getProductSortingOrder().
			 */
			@Override
		    protected void onPostExecute(String response) {
				super.onPostExecute(response);
				 if (dialog != null && dialog.isShowing()) {
			            dialog.dismiss();
			        }
				 Log.d("RetrieveMainCategoryTask ", "onPostExecute inside  ");

				
				CursorLoader cursorLoader = new CursorLoader(SearchResultsActivity.this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_CATID + "=?", new String[] {"Search"},  Constant.getProductSortingOrder());
			      items=new ArrayList<ProductItem>();
					
				
					// loadInBackground is called directly, so the query runs synchronously on the
					// UI thread here.
					Cursor cur=cursorLoader.loadInBackground();

					if (cur != null && cur.getCount() > 0) {
						
						while(cur.moveToNext()){
							ProductItem item=null;
							item=new ProductItem();
							
							item.createdAt=cur.getString(cur.getColumnIndex(ProductItem.KEY_CREATED_AT));
							item.description=cur.getString(cur.getColumnIndex(ProductItem.KEY_DESCRIPTION));
							item.shortDescription=cur.getString(cur.getColumnIndex(ProductItem.KEY_SHORTDESCRIPTION));
							item.imageId=cur.getString(cur.getColumnIndex(ProductItem.KEY_IMAGE));
							item.name=cur.getString(cur.getColumnIndex(ProductItem.KEY_NAME));
							item.qty=cur.getInt(cur.getColumnIndex(ProductItem.KEY_QTY));
							
							// A price that can't be read as a double becomes 0.0, so one bad row
							// does not stop the list.
							try{
								item.price=cur.getDouble(cur.getColumnIndex(ProductItem.KEY_PRICE));
							}catch(Exception e){
								item.price=0.0;
								e.printStackTrace();
							}
							item.productId=cur.getString(cur.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
							item.updatedAt=cur.getString(cur.getColumnIndex(ProductItem.KEY_UPDATED_AT));
							item.type=cur.getString(cur.getColumnIndex(ProductItem.KEY_TYPE));
							item.isFav=cur.getString(cur.getColumnIndex(ProductItem.KEY_ISFAV));
							item.ins_time=cur.getString(cur.getColumnIndex(ProductItem.KEY_TIME));
							// catName is fixed to "Search". catId comes from the row, and the
							// selection also makes it "Search".
							item.catName="Search";
							item.catId=cur.getString(cur.getColumnIndex(ProductItem.KEY_CATID));
							item.user=cur.getString(cur.getColumnIndex(ProductItem.KEY_USER));
							item.email=cur.getString(cur.getColumnIndex(ProductItem.KEY_EMAIL));
							Log.d("CAT NAME -- ", item.catName);
							
							items.add(item);
						}
						
						// Only a non-empty result opens the details screen. isSearch tells it the
						// list came from a search.
						Intent intent = new Intent(SearchResultsActivity.this, CategoryDetailsActivity.class);
						intent.putExtra("products", items);
						intent.putExtra("isSearch", true);
				         
				            startActivity(intent);	          
			                finish();
					}else{
						showMyDialog(R.string.no_search_result_found);
					}
		    }
		}
	
	class ResponseData {

		
		public String sessionId ;
		
	}

	@Override
	public void okClicked() {
		
	}
}
