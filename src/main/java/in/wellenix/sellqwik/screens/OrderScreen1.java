/*
 * Builds the order-entry list for one product, or for every product in the quick cart, and turns
 * the quantities entered there into order rows. populateData reads the product and
 * associated-option tables through the content resolver into productDetails. Outside quick cart
 * mode, when a configurable product has no stored options, it starts RetrieveAssosciatedSku once;
 * that task parses and stores them, calls populateData again and refreshes MyAdapter. MyAdapter
 * binds each OrderItem to a row and uses a default quantity and a TextWatcher on the quantity
 * field to keep selectedItems, a table of PriceItem entries keyed by product name and the two
 * column texts, in step with what is shown. onOrder writes every entry of selectedItems to the
 * order table, records the ordered quantity in the product details table and opens OrderScreen2
 * with the product and a shared timestamp.
 */
package in.wellenix.sellqwik.screens;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.OrderItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Praser.Parser;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.InputFilters;
import in.wellenix.sellqwik.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Screen listing the orderable variants, each row with a quantity field. Data moves one way:
 * populateData fills productDetails, MyAdapter reads it and writes selections into selectedItems,
 * and onOrder consumes selectedItems. Both collections are replaced on every populateData call, so
 * selections made before a reload are lost and come back only as getView binds rows again.
 */
public class OrderScreen1 extends BaseActivity {

    /**
     * The product from the "item" extra. In quick cart mode populateData overwrites it with each
     * product it reads, so afterwards it holds the last one read; it is also what onOrder hands to
     * OrderScreen2 and what getView checks for the configurable zero-price case.
     */
    ProductItem productItem;
    ListView listView;
    /**
     * Header labels above the list, shared by all rows: getView sets them from the attribute code
     * labels of whichever row it binds, so the most recently bound row decides their text and
     * visibility.
     */
    TextView txtTitleFirstColumn,txtTitleSecondColumn;
    /**
     * One OrderItem per list row, in the order populateData adds them; the adapter's count and
     * items are read straight from this list.
     */
    ArrayList<OrderItem> productDetails;
    /**
     * Current selections keyed by product name followed by the first and second column texts, with
     * "NA" used for an empty column; product "Shirt" with first column "M" and an empty second
     * column gives "ShirtMNA". Rows producing the same key share one entry, the later put
     * replacing the earlier one.
     */
    Hashtable<String, PriceItem> selectedItems;
    /**
     * Scratch value written by the quantity TextWatcher; in the valid-quantity branch it holds the
     * line total given to the new PriceItem, and it is null when the row has no unit price.
     */
    String price = null;
    MyAdapter adapter;
    private static final String TAG = "OrderScreen1";
    boolean firstcolumn = false;
    boolean secondcolumn = false;
    /**
     * Guards the single start of RetrieveAssosciatedSku. The task's onPostExecute calls
     * populateData again, so without this flag every reload that still found no stored options
     * would start another task.
     */
    boolean associatedSkuRequested = false;
    /**
     * Position of the row whose quantity field last gained or lost focus. getView requests focus
     * for the field at this position whenever it rebuilds that row; with the initial value of 0
     * the first row asks for focus when it is first bound.
     */
    int inputposition;
    PriceItem priceitem;
    /**
     * Reads the product and calls populateData before the list and adapter exist. That order works
     * because the only later reload, from RetrieveAssosciatedSku.onPostExecute, runs on the main
     * thread after onCreate has returned. populateData may call finish() in quick cart mode, yet
     * onCreate still runs to the end, so productItem must be non-null in every mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cust_order);

        productItem = (ProductItem) getIntent().getSerializableExtra("item");
        Log.d("orderScreen1", "onOrder oncreate productItem " + productItem);
        populateData();
        TextView txtProductName = (TextView) findViewById(R.id.txtProductName); // variable for product heading
        // In quick cart mode this shows the last product populateData read, when it read any,
        // rather than the one passed in.
        txtProductName.setText(productItem.name);// setting the heading of selected product
        Log.d(TAG, "title productItem.name " + productItem.name);

        txtTitleFirstColumn = (TextView) findViewById(R.id.titleCol1); //variable for the title of first column
        txtTitleSecondColumn = (TextView) findViewById(R.id.titleCol2);//variable for the title of second column
        TextView txtTitleStock = (TextView) findViewById(R.id.titleStk); //vatiable for the stock title
        // The stock header here and the stock cell of each row in getView are shown under the same
        // flag.
        if (Constant.ENABLE_STOCK_DISPLAY)
            txtTitleStock.setVisibility(View.VISIBLE);// displaying the stock column when enabled

        listView = (ListView) findViewById(R.id.container); // variable for rhe listview
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        Log.d(TAG, "productItem.type " + productItem.type);
        // A configurable product priced 0 gets the row price "0" from populateData whenever its
        // options carry a price, so the price header is hidden for it.
        if ((productItem.type != null) && (productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) && (productItem.price == 0))
            findViewById(R.id.titlePrice).setVisibility(View.GONE); // setting the visiblity based on the condition
    }
        /*
         * method for building the order rows of the product, or of the
         * quick cart items when the quick cart is enabled
         */
    public void populateData() {
        // Rebuilds productDetails and empties selectedItems on every call; it does not notify the
        // adapter, which its caller does when reloading. In quick cart mode it builds rows for
        // each product id in the selected-orders table, otherwise only for productItem. A
        // configurable product becomes one row per distinct associated product id, whose first two
        // option rows supply the two attribute columns.
        productDetails = new ArrayList<OrderItem>();
        selectedItems = new Hashtable<String, PriceItem>();
        OrderItem orderItem;
        if (Constant.ENABLE_ORDER_QUICK_CART) {

            // Each row of the selected-orders table names one product id; an id stored twice is
            // expanded twice, giving duplicate list rows.
            Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String pid = c.getString(c.getColumnIndex("pid"));
                    // loadInBackground runs the query directly on the calling thread, which here
                    // is the main thread, since populateData is called from onCreate and
                    // onPostExecute; the loader is used only for this call.
                    CursorLoader infoTask = new CursorLoader(this, Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_PRODUCT_ID + "=?", new String[]{pid}, Constant.getProductSortingOrder());
                    Cursor cinfo1 = infoTask.loadInBackground();
                    if (cinfo1 != null && cinfo1.getCount() > 0) {
                        // When several product rows match the id, each overwrites productItem, so
                        // only the last one is turned into order rows.
                        while (cinfo1.moveToNext()) {
                            productItem = new ProductItem();
                            productItem.productId = cinfo1.getString(cinfo1.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                            productItem.name = cinfo1.getString(cinfo1.getColumnIndex(ProductItem.KEY_NAME));
                            productItem.type = cinfo1.getString(cinfo1.getColumnIndex(ProductItem.KEY_TYPE));
                            productItem.imageId = cinfo1.getString(cinfo1.getColumnIndex(ProductItem.KEY_IMAGE));
                            productItem.price = cinfo1.getDouble(cinfo1.getColumnIndex(ProductItem.KEY_PRICE));
                            productItem.qty = cinfo1.getInt(cinfo1.getColumnIndex(ProductItem.KEY_QTY));
                            Log.d(TAG, "order productItem.price if populatedata  " + productItem.price);
                            Log.d(TAG, "order productItem.qty if populatedata  " + productItem.qty);
                            Log.d(TAG, "order productItem.name if populatedata  " + productItem.name);
                        }
                        OrderItem orderItem1 = new OrderItem();
                        // Configurable products expand into one row per associated product that
                        // has stock; any other type becomes a single row built from the product
                        // itself.
                        if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
                            Cursor productInfo = null;
                            try {
                                // Option rows are sorted by associated product id descending,
                                // which fixes the row order in the list. A failing query is
                                // swallowed and leaves productInfo null, so the product then adds
                                // no rows.
                                productInfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
                                        null,
                                        AssociatedItem.KEY_CONFIG_PROD_ID + "=?",
                                        new String[]{productItem.productId},
                                        AssociatedItem.KEY_ASSOCIATED_PROD_ID + " DESC");
                            } catch (Exception e) {
                            }
                            if (productInfo != null && productInfo.getCount() > 0) {
                                Log.d(TAG, "populatedata if infoTask db count " + productInfo.getCount());
                                ArrayList<String> prodDb = new ArrayList<String>();
                                ArrayList<String> associatedProductList = new ArrayList<String>();
                                // Several option rows share one associated id, and the inner loop
                                // treats each as one attribute, so every id is collected only
                                // once, in first-seen order.
                                while (productInfo.moveToNext()) {
                                    String associatedProductId = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
                                    if (!associatedProductList.contains(associatedProductId))
                                        associatedProductList.add(associatedProductId);
                                }
                                if (associatedProductList != null && associatedProductList.size() > 0) {
                                    for (int j = 0; j < associatedProductList.size(); j++) {
                                        String associatedProductImageId = null;
                                        String assoc_label = associatedProductList.get(j);
                                        if (assoc_label != null) {
                                            // All option rows of one associated product, ordered
                                            // by KEY_INDEX descending: the first row fills the
                                            // first column's attribute, the second row the second
                                            // column's, and any further rows only affect price,
                                            // quantity and image.
                                            Cursor productAssoc = getContentResolver().query(
                                                    Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
                                                    null,
                                                    AssociatedItem.KEY_ASSOCIATED_PROD_ID + "=?",
                                                    new String[]{assoc_label},
                                                    AssociatedItem.KEY_INDEX + " DESC");
                                            if (productAssoc != null && productAssoc.getCount() > 0) {
                                                Log.d(TAG, "orderItem if productInfo.getCount() " + productAssoc.getCount());
                                                orderItem1 = new OrderItem();
                                                int i = 0;
                                                String associatedProductPrice = null, associatedProductQty = null;
                                                while (productAssoc.moveToNext()) {
                                                    String attrid = productAssoc.getString(productAssoc.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID));
                                                    String attrcodeLab = productAssoc.getString(productAssoc.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
                                                    String acodeLab = productAssoc.getString(productAssoc.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE));
                                                    String valueStr = productAssoc.getString(productAssoc.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE));
                                                    String value_label = productAssoc.getString(productAssoc.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
                                                    // Price, quantity and image are read on every row
                                                    // and overwritten, so the values kept are those of
                                                    // the last row in KEY_INDEX descending order.
                                                    associatedProductPrice = productAssoc.getString(productAssoc.getColumnIndex(AssociatedItem.KEY_PRICE));
                                                    Log.d(TAG, "orderItem price " + associatedProductPrice);
                                                    associatedProductQty = productAssoc.getString(productAssoc.getColumnIndex(AssociatedItem.KEY_QTY));
                                                    associatedProductImageId = productAssoc.getString(productAssoc.getColumnIndex(AssociatedItem.KEY_ASSOC_IMAGE));
                                                    Log.d(TAG, "orderItem image " + associatedProductImageId);
                                                    if (i == 0) {

                                                        Log.d(TAG, "orderItem if i == 0 " + value_label);
                                                        orderItem1.setAttr1_id(attrid);
                                                        Log.d(TAG, " order if orderItem.getAttr1_id() " + orderItem1.getAttr1_id());
                                                        orderItem1.setAttr1_code_label(attrcodeLab);
                                                        Log.d(TAG, " order if orderItem.getAttr1_code_label() " + orderItem1.getAttr1_code_label());
                                                        orderItem1.setAttr1_code(acodeLab);
                                                        Log.d(TAG, " order if orderItem.getAttr1_code() " + orderItem1.getAttr1_code());
                                                        orderItem1.setAttr1_value(valueStr);
                                                        Log.d(TAG, " order if orderItem.getAttr1_value() " + orderItem1.getAttr1_value());
                                                        orderItem1.setAttr1_value_label(value_label);
                                                        Log.d(TAG, " order if orderItem.getAttr1_value_label() " + orderItem1.getAttr1_value_label());

                                                    } else if (i == 1) {


                                                        Log.d(TAG, "orderItem if i == 1 " + value_label);
                                                        orderItem1.setAttr2_id(attrid);
                                                        orderItem1.setAttr2_code_label(attrcodeLab);
                                                        orderItem1.setAttr2_code(acodeLab);
                                                        orderItem1.setAttr2_value(valueStr);
                                                        orderItem1.setAttr2_value_label(value_label);
                                                    }
                                                    i++;
                                                }

                                                // This branch only runs for configurable products: a
                                                // parent price of 0 forces the row price to "0",
                                                // otherwise the associated price is used, so parent
                                                // 250.0 with associated "240" gives "240".
                                                if (associatedProductPrice != null) {
                                                    if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
                                                        if (productItem.price == 0) {
                                                            orderItem1.setPrice("0");
                                                        } else {
                                                            Log.d(TAG, "orderItem else price " + associatedProductPrice);
                                                            orderItem1.setPrice(associatedProductPrice);
                                                        }
                                                    } else {
                                                        orderItem1.setPrice(associatedProductPrice);
                                                    }
                                                }
                                                // Integer.parseInt needs the stored quantity to be a
                                                // whole-number string; a quantity of 0 or less keeps
                                                // the row out of the list at the final check below.
                                                if (associatedProductQty != null && (Integer.parseInt(associatedProductQty) > 0)) {
                                                    orderItem1.setQty(associatedProductQty);
                                                    Log.d(TAG, " order if orderItem.getQty() " + orderItem1.getQty());
                                                }
                                                if (assoc_label != null) {
                                                    orderItem1.setAssociatedProductid(assoc_label);
                                                }
                                                Log.d(TAG, " order if orderItem.getPrice() " + orderItem1.getPrice());
                                                // The parent price applies only when no option row
                                                // carried a price, and only if it is positive;
                                                // otherwise the row price stays null and getView
                                                // hides the price cell.
                                                if (orderItem1.getPrice() == null) {
                                                    Log.d(TAG, " order ifinside productItem.price " + productItem.price);
                                                    if (productItem.price > 0) {
                                                        orderItem1.setPrice("" + productItem.price);
                                                    }
                                                }
                                                orderItem1.setProductid(productItem.productId);
                                                orderItem1.setProductName(productItem.name);
                                                orderItem1.setImageId(productItem.imageId);
                                                // The quantity is stored as text; a null quantity
                                                // would give "null" here, but such a row is never
                                                // added because of the check that follows.
                                                orderItem1.setQty("" + associatedProductQty);
                                                Log.d(TAG, " order ifoutside productItem.price " + productItem.price);
                                                Log.d(TAG, " order ifoutside orderItem.getPrice() " + orderItem1.getPrice());
                                                // In quick cart mode only associated products with a
                                                // positive stored quantity become rows.
                                                if (orderItem1 != null && associatedProductQty != null && (Integer.parseInt(associatedProductQty) > 0))
                                                    productDetails.add(orderItem1);


                                            }
                                            if (productAssoc != null)
                                                productAssoc.close();
                                        }
                                    }
                                }
                            }
                        } else {
                            // A non-configurable product becomes one row whose price is its
                            // numeric price as text, 120.0 giving "120.0", and whose stock cell
                            // shows its integer quantity as text.
                            orderItem = new OrderItem();
                            if (orderItem.getPrice() == null) {
                                if (productItem.price > 0) {
                                    orderItem.setPrice("" + productItem.price);
                                }
                            }
                            orderItem.setProductid(productItem.productId);
                            orderItem.setProductName(productItem.name);
                            orderItem.setImageId(productItem.imageId);
                            orderItem.setPrice("" + productItem.price);
                            orderItem.setQty("" + productItem.qty);
                            Log.d(TAG, " order if productItem.price " + productItem.price);
                            if (orderItem != null)
                                productDetails.add(orderItem);
                        }
                    }
                    if (cinfo1 != null)
                        cinfo1.close();
                }
                c.close();
            } else {
                if (c != null)
                    c.close();
                // With no selected products there is nothing to order, so the screen closes;
                // finish() only schedules that, so onCreate still runs to its end.
                finish();
            }
        } else {
            orderItem = new OrderItem();

            // Outside quick cart mode only productItem is expanded, from the options stored for
            // its product id.
            if ((productItem.type != null) && (productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE))) {
                Log.d("Orderscreen1","  onOrder populatedata configurable "+Constant.PRODUCT_TYPE_CONFIGURABLE);
                Log.d("Orderscreen1","  onOrder populatedata productItem.type "+productItem.type);
                Cursor cinfo = null;
                try {
                    // A failing query is logged and leaves cinfo null.
                    cinfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
                            null,
                            AssociatedItem.KEY_CONFIG_PROD_ID + "=?",
                            new String[]{productItem.productId},
                            AssociatedItem.KEY_ASSOCIATED_PROD_ID + " DESC");
                } catch (Exception e) {
                    Log.d(TAG, "populatedata exception " + e.getMessage());

                }
                Log.d(TAG,"populatedata cinfo "+cinfo);
                Log.d(TAG,"populatedata cinfo.getCount() "+cinfo.getCount());
                Log.d(TAG,"populatedata productItem.productId "+productItem.productId);
                Log.d(TAG,"populatedata AssociatedItem.KEY_CONFIG_PROD_ID "+AssociatedItem.KEY_CONFIG_PROD_ID);
                // Stored options exist, so one row is built per associated product; when none
                // exist the else-if at the end fetches them once.
                if (cinfo != null && cinfo.getCount() > 0) {
                    Log.d(TAG, "populatedata infoTask db count " + cinfo.getCount());
                    ArrayList<String> associatedProductList = new ArrayList<String>();
                    while (cinfo.moveToNext()) {
                        String associatedProductId = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ASSOCIATED_PROD_ID));
                        Log.d(TAG,"populatedata infoTask associatedProductId "+associatedProductId);
                        if (!associatedProductList.contains(associatedProductId))
                            associatedProductList.add(associatedProductId);

                    }
                    Log.d(TAG,"populatedata infoTask associatedProductList.size() "+associatedProductList.size());
                    if (associatedProductList != null && associatedProductList.size() > 0) {
                        Log.d(TAG,"populatedata infoTask associatedProductList.size() inside "+associatedProductList.size());

                        for (int j = 0; j < associatedProductList.size(); j++) {
                            Log.d(TAG,"populatedata infoTask associatedProductList.get(j) inside for "+associatedProductList.get(j));
                            String associatedProductImageId=null;
                            String assoc_label = associatedProductList.get(j);
                            Log.d(TAG,"populatedata infoTask associatedProductId get(j)"+assoc_label);
                            if (assoc_label != null) {
                                Cursor productInfo = getContentResolver().query(
                                        Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
                                        null,
                                        AssociatedItem.KEY_ASSOCIATED_PROD_ID + "=?",
                                        new String[]{assoc_label},
                                        AssociatedItem.KEY_INDEX + " DESC");
                                // Unlike the quick cart branch, every associated product with
                                // option rows becomes a row whatever its quantity, and its own
                                // image is recorded with setImage, which getView prefers over the
                                // parent imageId.
                                if (productInfo != null && productInfo.getCount() > 0) {
                                    Log.d(TAG, "populatedata infoTask orderItem productInfo.getCount() " + productInfo.getCount());
                                    orderItem = new OrderItem();
                                    int i = 0;
                                    String associatedProductPrice = null,associatedProductQty = null;
                                    while (productInfo.moveToNext()) {
                                        String attrid = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_ID));
                                        Log.d(TAG,"orderItem i attrid "+attrid);
                                        String attrcodeLab = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
                                        Log.d(TAG,"orderItem i attrcodeLabel "+attrcodeLab );
                                        String acodeLab = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE));
                                        Log.d(TAG, "orderItem i acode " + acodeLab);
                                        String valueStr = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE));
                                        Log.d(TAG, "orderItem i value " + valueStr);
                                        String value_label = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
                                        Log.d(TAG, "orderItem i valueLabel " + value_label);

                                        associatedProductPrice = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_PRICE));
                                        Log.d(TAG, "orderItem i price " + associatedProductPrice);

                                        associatedProductQty = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_QTY));
                                        Log.d(TAG,"orderItem i qty "+associatedProductQty);
                                        associatedProductImageId = productInfo.getString(productInfo.getColumnIndex(AssociatedItem.KEY_ASSOC_IMAGE));
                                        Log.d(TAG,"orderItem i image "+associatedProductImageId);
                                        if (i == 0) {

                                            Log.d(TAG, "orderItem i == 0 " + value_label);
                                            orderItem.setAttr1_id(attrid);
                                            Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_id() " + orderItem.getAttr1_id());
                                            orderItem.setAttr1_code_label(attrcodeLab);
                                            Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_code_label() " + orderItem.getAttr1_code_label());
                                            orderItem.setAttr1_code(acodeLab);
                                            Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_code() " + orderItem.getAttr1_code());
                                            orderItem.setAttr1_value(valueStr);
                                            Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_value() " + orderItem.getAttr1_value());
                                            orderItem.setAttr1_value_label(value_label);
                                            Log.d(TAG, "orderItem i == 0 orderItem.getAttr1_value_label() " + orderItem.getAttr1_value_label());

                                        } else if (i == 1) {


                                            Log.d(TAG, "orderItem i == 1 " + value_label);
                                            orderItem.setAttr2_id(attrid);
                                            Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_id()" + orderItem.getAttr2_id());
                                            orderItem.setAttr2_code_label(attrcodeLab);
                                            Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_code_label() " + orderItem.getAttr2_code_label());
                                            orderItem.setAttr2_code(acodeLab);
                                            Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_code() " + orderItem.getAttr2_code());
                                            orderItem.setAttr2_value(valueStr);
                                            Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_value() " + orderItem.getAttr2_value());
                                            orderItem.setAttr2_value_label(value_label);
                                            Log.d(TAG, "orderItem i == 1 orderItem.getAttr2_value_label() " + orderItem.getAttr2_value_label());
                                        }
                                        i++;
                                    }

                                    if (associatedProductPrice != null) {
                                        if (productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) {
                                            if (productItem.price == 0) {
                                                orderItem.setPrice("0");
                                            } else {
                                                orderItem.setPrice(associatedProductPrice);
                                            }
                                        } else {
                                            orderItem.setPrice(associatedProductPrice);
                                        }
                                    }
                                    // The stock quantity kept is the string from the last option
                                    // row; getView shows it in the stock cell and may use it as
                                    // the input limit.
                                    if (associatedProductQty != null)
                                        orderItem.setQty(associatedProductQty);
                                    if (associatedProductImageId != null)
                                        orderItem.setImage(associatedProductImageId);

                                    if (assoc_label != null) {
                                        orderItem.setAssociatedProductid(assoc_label);
                                    }
                                    orderItem.setImageId(productItem.imageId);
                                    Log.d(TAG,"Order item getProductid on populatedata imageId  " + productItem.imageId);
                                    orderItem.setProductName(productItem.name);
                                    orderItem.setProductid(productItem.productId);
                                    Log.d(TAG, "Order item getProductid on populatedata " + productItem.productId);
                                    if (orderItem != null)
                                        productDetails.add(orderItem);

                                }
                                if (productInfo != null)
                                    productInfo.close();
                            }
                        }
                    }
                } else if (!associatedSkuRequested) {
                    // With no stored options the list starts empty. The task parses and stores the
                    // associated SKUs, then calls populateData again, which either reads the
                    // stored rows or, if none were stored, leaves the list empty.
                    associatedSkuRequested = true;
                    new RetrieveAssosciatedSku(productItem.productId).execute();
                }
            }
        }
    }
    /**
     * Hides refresh, cart and search on this screen and leaves the favourite action. The favourite
     * icon must be a LayerDrawable for the badge cast to work; a static favourite count of -1
     * leaves the icon without a badge.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menudef, menu);
        MenuItem itemref = menu.findItem(R.id.action_refresh);
        itemref.setVisible(false);
        MenuItem itemcart = menu.findItem(R.id.action_cart);
        itemcart.setVisible(false);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        if (Wellenix.favcount != -1) {
            MenuItem menuItem = menu.findItem(R.id.action_favorite);
            LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
            Utils.setBadgeCount(this, icon, Wellenix.favcount);
        }
        return true;
    }
    /**
     * The favourite action opens the favourites screen; every item, the favourite action included,
     * is also passed to the base class handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.action_favorite){
            Wellenix.openFavorites();
        }
        return super.onOptionsItemSelected(item);
    }


    /*
     * method for the click on next: stores the selected items in the order
     * table and opens the next order screen
     */
    public void onOrder(View view) {
        // One timestamp is taken per submission, written into every order row of this submission
        // and passed on as the "time" extra.
        long currentTime = System.currentTimeMillis();
        // In quick cart mode the whole order table is emptied first, even when nothing is selected
        // and only the error message follows.
        if (Constant.ENABLE_ORDER_QUICK_CART) {
            ContentResolver cr = getContentResolver();
            cr.delete(Constant.ORDER_CONTENT_URI, null, null);
        }
        Log.d(TAG, "Order item selectedItems onOrder size  " + selectedItems.size());
        // Each selected PriceItem becomes one order row. Hashtable enumeration order is not
        // defined, so rows are written in no particular order.
        if(selectedItems!=null&&selectedItems.size() > 0){
            ContentResolver cr = getContentResolver();
            Enumeration<PriceItem> enu = selectedItems.elements();
            Log.d(TAG, "Order 1 selected " + selectedItems.size());
            while (enu.hasMoreElements()) {
                ContentValues values;
                PriceItem item = enu.nextElement();
                values = new ContentValues();
                values.put("time", currentTime);
                values.put("pid", item.getProductID());
                Log.d(TAG, "Order item getProductid  " + item.getProductID());
                values.put("pname", item.getProductName());
                values.put(PriceItem.KEY_PRICE, item.getPrice());
                values.put(PriceItem.KEY_UNITPRICE, item.getUnitprice());
                values.put(PriceItem.KEY_QTY, item.getQuantity());
                Log.d(TAG, "OrderCheck priceItem.getStock() " + item.getStock());
                Log.d(TAG, "Order 1 size " + item.getSize());
                Log.d(TAG, "Order 1 pid " + item.getProductID());
                Log.d(TAG, "OrderCheck priceItem.getPrice() " + item.getPrice());
                Log.d(TAG, "OrderCheck priceItem.getUnitprice() " + item.getUnitprice());
                values.put(PriceItem.KEY_STOCK, item.getStock());
                values.put("os", "0");
                values.put(PriceItem.KEY_SIZE, item.getSize());
                values.put(PriceItem.KEY_ATTR_ID1, item.getAttrId1());
                values.put(PriceItem.KEY_VALUE_ID1, item.getValueId1());
                values.put(PriceItem.KEY_ATTR_ID2, item.getAttrId2());
                values.put(PriceItem.KEY_VALUE_ID2, item.getValueId2());

                values.put(PriceItem.KEY_IMG, item.getImageId());
                Log.d(TAG, "onOrder click priceItem.getImageId() " + item.getImageId());
                // The order key joins product id and size with no separator, id "42" and size "M"
                // giving "42M". An existing row with that key is updated, otherwise a new one is
                // inserted, so repeated submissions of one product and size replace rather than
                // add.
                values.put("keys", item.getProductID() + item.getSize());
                Log.d(TAG, "onOrder click key " + item.getProductID() + item.getSize());
                Log.d(TAG, "onOrder click getSize " + item.getProductID() + item.getSize());
                Log.d(TAG, "onOrder attrid " + item.getAttrId1());
                Log.d(TAG, "onOrder valueid " + item.getValueId1());
                Cursor crows = cr.query(Constant.ORDER_CONTENT_URI, new String[]{"keys"}, "keys =?  ", new String[]{item.getProductID() + item.getSize()}, null);
                Log.d(TAG, "onOrder crows " + crows);
                if (crows != null && crows.getCount() > 0) {
                    Log.d(TAG, "onOrder crows count " + crows.getCount());
                    cr.update(Constant.ORDER_CONTENT_URI, values, "keys =?", new String[]{item.getProductID() + item.getSize()});
                } else {
                    cr.insert(Constant.ORDER_CONTENT_URI, values);
                }
                if (crows != null)
                    crows.close();

                // Records the ordered quantity in the "oq" column of the product details row
                // matching this product id and size; the count of updated rows is only logged.
                values = new ContentValues();
                values.put("oq", item.getQuantity());

                int c = getContentResolver().update(Constant.PRODUCT_DETAILS_CONTENT_URI, values,
                        PriceItem.KEY_PRODUCT_ID + " = ? AND " + PriceItem.KEY_SIZE + " = ?",
                        new String[]{item.getProductID(), item.getSize()});
                Log.e("Count", "" + c);
            }
            // Opens the next screen only when at least one item was selected; productItem is the
            // passed-in product, or in quick cart mode the last product read.
            Intent i = new Intent(this, OrderScreen2.class);
            i.putExtra("item", productItem);
            i.putExtra("time", String.valueOf(currentTime));
            startActivity(i);
        }
        else {
            // With nothing selected the user sees one of two error strings, chosen by
            // ENABLE_PRODUCT_PRICE_TEXT; the quantity watcher in the adapter uses the same choice.
            if(Constant.ENABLE_PRODUCT_PRICE_TEXT){
                Toast.makeText(this, getString(R.string.prduct_error_meters),Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, getString(R.string.prduct_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
     * adapter for populating the data inside the listview
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Adapter over productDetails. Besides drawing rows it keeps selectedItems, and the
         * selected-orders table, in step with each row's quantity field, so binding a row has side
         * effects.
         */
        LayoutInflater inflater = getLayoutInflater();

        /**
         * A single image loader shared by all rows of the list.
         */
        public ImageLoader imageLoader = new ImageLoader(OrderScreen1.this);


        /**
         * The count is read live from productDetails, so after populateData replaces that list a
         * notifyDataSetChanged call is enough to show the new rows.
         */
        @Override
        public int getCount() {
            return productDetails.size();
        }

        /**
         * Every row reports the same id, 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Returns the live OrderItem, so the total and entered quantity the watcher stores on it
         * are seen the next time the row is bound.
         */
        @Override
        public OrderItem getItem(int position) {
            return productDetails.get(position);
        }

        /**
         * Inflates a fresh row on every call and ignores the recycled view, so each call creates a
         * new Holder and new listeners, and anything not stored back on the OrderItem is rebuilt
         * from scratch. Step order matters: the quantity text is filled in before the TextWatcher
         * is attached, so those programmatic changes never run the watcher, and the default
         * selection is recorded here directly instead.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final Holder holder = new Holder();

            view = inflater.inflate(R.layout.cust_order_item, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.txtCol1 = (TextView) view.findViewById(R.id.txtCol1);
            holder.txtCol2 = (TextView) view.findViewById(R.id.txtCol2);
            holder.sprQTY = (EditText) view.findViewById(R.id.sprQTY);
            holder.txtStk = (TextView) view.findViewById(R.id.txtStk);

            holder.txtName = (TextView) view.findViewById(R.id.txtName); // product name
            if (Constant.ENABLE_STOCK_DISPLAY)
                holder.txtStk.setVisibility(View.VISIBLE);

            holder.txtPrice = (TextView) view.findViewById(R.id.txtPrice);

            if ((productItem.type != null) && (productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE)) && (productItem.price == 0))
                holder.txtPrice.setVisibility(View.GONE);
            final OrderItem item = getItem(position);

            // Rows without a first value label hide the first column; the selection key below uses
            // "NA" whenever that column's text is empty.
            if (item.getAttr1_value_label() != null) {
                holder.txtCol1.setText(item.getAttr1_value_label());
                Log.d("Order","Order col 1 setting "+item.getAttr1_value_label());
            } else {
                holder.txtCol1.setVisibility(View.GONE);

            }
            Log.d("Order","Order col 1 setting "+item.getAttr1_value_label());
            if (item.getAttr2_value_label() != null) {
                holder.txtCol2.setVisibility(View.VISIBLE);
                holder.txtCol2.setText(item.getAttr2_value_label());
                Log.d("Order","Order col 2 setting "+item.getAttr2_value_label());
            } else {
                holder.txtCol2.setVisibility(View.GONE);
                Log.d("Order","Order col 2 setting "+item.getAttr2_value_label());
            }
            // The plain unit price is shown first; the try block further down replaces it with the
            // stored total when one exists.
            holder.txtPrice.setText(String.valueOf(item.getPrice()));
            holder.txtPrice.setVisibility(View.VISIBLE);
            Log.d("Order","Order price setting "+item.getPrice());
            // The stock cell shows the stored quantity string, or nothing when it is null.
            holder.txtStk.setText(item.getQty());
            Log.d("Order","Order stock quantity "+item.getQty());

            // The holder captures the row's unit price, attribute and value ids, product id and
            // position for the focus listener and watcher below, which build PriceItems and
            // database updates from them.
            holder.price = item.getPrice();
            holder.attrId1 = item.getAttr1_id();
            holder.valueId1 = item.getAttr1_value();
            holder.attrId2 = item.getAttr2_id();
            holder.valueId2 = item.getAttr2_value();
            holder.Id = item.getProductid();
            holder.position=position;
            Log.d("Order","Order beta holder.attrId1 "+holder.position);
            // With stock checking on, the field gets an InputFilters built from the minimum
            // allowed quantity and the row's stock, which must parse as an int.
            if(item.getQty()!=null&&Constant.ENABLE_STOCK_QTY_CHECK){
                holder.sprQTY.setFilters(new InputFilter[]{new InputFilters(OrderScreen1.this, Constant.MINIMUM_QTY_ALLOWED, Integer.parseInt(item.getQty()))});}

            // An associated product image takes precedence over the parent product image; with
            // neither, the image view keeps what the layout gives it.
            if (item != null && item.getImage() != null && holder != null) {
                Log.d("OrderScreen1", "imageLoader.DisplayImage assoc image " + item.getImage());
                imageLoader.DisplayImage(item.getImage(), holder.img);
            } else if (item != null && item.getImageId() != null && holder != null) {
                Log.d("OrderScreen1","imageLoader.DisplayImage assoc imageId "+item.getImageId());
                imageLoader.DisplayImage(item.getImageId(), holder.img);
            }
            Log.d("OrderScreen1","imageLoader.DisplayImage(productItem.imageId, holder.img)"+productItem.imageId);
            // Sets the shared header labels from this row; since every bound row does this, the
            // last row bound decides them.
            if (txtTitleFirstColumn != null && item.getAttr1_code_label() != null) {
                txtTitleFirstColumn.setText(item.getAttr1_code_label());
                txtTitleFirstColumn.setVisibility(View.VISIBLE);
                Log.d("OrderScreen1","txtTitleFirstColumn"+item.getAttr1_code_label());
            } else {
                txtTitleFirstColumn.setVisibility(View.GONE);
                Log.d("OrderScreen1","txtTitleFirstColumn"+item.getAttr1_code_label());

            }
            if (txtTitleSecondColumn != null && item.getAttr2_code_label() != null) {
                txtTitleSecondColumn.setText(item.getAttr2_code_label());
                txtTitleSecondColumn.setVisibility(View.VISIBLE);
                Log.d("OrderScreen1","txtTitleSecondColumn "+txtTitleSecondColumn.getVisibility());
            } else {
                txtTitleSecondColumn.setVisibility(View.GONE);
                Log.d("OrderScreen1","txtTitleSecondColumn gone"+txtTitleSecondColumn.getVisibility());
            }
            if (holder.txtName != null && item.getProductName() != null) {
                holder.txtName.setText(item.getProductName());
                Log.d("OrderScreen1", "txtName" + item.getProductName());
            }
            Log.d(TAG," order qty item.getProductid() "+item.getProductid());
            Log.d(TAG," order qty Producttype "+productItem.type);
            Log.d(TAG," order qty item.getProductid() "+productItem.type);
            // In quick cart mode without manual input the quantity already saved for this product
            // id is shown; with several saved rows the last positive value wins, and zero or
            // negative values leave the field unchanged. The lookup is by product id alone, so
            // every associated row of one product shows the same saved quantity.
            if (Constant.ENABLE_ORDER_QUICK_CART) {
                if(!Constant.ENABLE_QUICK_CART_MANUAL_INPUT) {
                    Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[]{PriceItem.KEY_QTY}, "pid =? ", new String[]{item.getProductid()}, null);
                    Log.d("OrderScreen1","OrderScreen1order qty count c"+c.getCount());
                    if (c != null && c.getCount() > 0) {
                        while (c.moveToNext()) {
                            String val = c.getString(c.getColumnIndex(PriceItem.KEY_QTY));
                            Log.d("OrderScreen1"," order  qty updated "+val);
                            if (val != null) {
                                int i = Integer.parseInt(val.toString());
                                Log.d("OrderScreen1"," order qty updated i"+i);
                                if (i != 0 && i > 0) {
                                    holder.sprQTY.setText(String.valueOf(i));
                                }
                            }
                        }
                    }
                    if (c != null)
                        c.close();
                }
            }
                    Log.d(TAG," order qty beta holder.sprQTY.getText() " + holder.sprQTY.getText());
                    if(holder.sprQTY.getText()!=null)
                        Log.d(TAG," order qty beta holder.sprQTY.getText() length "+holder.sprQTY.getText().length());
                    // A quantity typed earlier, stored on the item by the watcher, survives
                    // rebinding and takes precedence; otherwise an empty field gets
                    // CART_DEFAULT_QTY when both it and MINIMUM_QTY_ALLOWED are positive.
                    if (item != null && item.getEnteredQty() != null) {
                        Log.d(TAG, " order qty beta item.getEnteredQty() inside else " + item.getEnteredQty());
                        holder.sprQTY.setText(String.valueOf(item.getEnteredQty()));
                    } else if ((holder.sprQTY.getText() == null || holder.sprQTY.getText().length() == 0) && Constant.CART_DEFAULT_QTY > 0 && Constant.MINIMUM_QTY_ALLOWED > 0) {
                        Log.d(TAG, " order qty beta holder.sprQTY.getText() inside ");
                        holder.sprQTY.setText(String.valueOf(Constant.CART_DEFAULT_QTY));
                    }
                    // With a positive default quantity every row that gets bound is entered into
                    // selectedItems at once, using the quantity now in the field; rows never
                    // bound, such as ones never scrolled into view, are not selected.
                    if (Constant.CART_DEFAULT_QTY > 0) {
                        String size = holder.txtCol1.getText().toString();
                        Log.d("OrderScreen1","Order item size  " + size);
                        if (size == null || size.equals(""))
                            size = "NA";
                        String col2 = holder.txtCol2.getText().toString();
                        if (col2 == null || col2.equals(""))
                            col2 = "NA";
                        // The key matches the one the watcher builds, so a later edit replaces
                        // this default entry; "Shirt" with columns "M" and "Blue" gives
                        // "ShirtMBlue".
                        String key = item.getProductName() + size + col2;
                        // The line total is the whole-number quantity times the float unit price,
                        // as text: "3" and "120.5" give "361.5", and a null unit price gives a
                        // null total. The quantity text must parse as an int here.
                        String lineTotal = holder.price == null ? null : String.valueOf(Integer.parseInt(holder.sprQTY.getText().toString()) * Float.valueOf(holder.price).floatValue());
                        // The constructor receives the line total, the quantity text, the key, the
                        // four attribute and value ids and the stock string, in that order.
                        PriceItem priceitem = new PriceItem(lineTotal, holder.sprQTY.getText().toString(), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
                        priceitem.setTotal(item.getTotal());
                        // The entry's image follows the same choice as the row's picture: the
                        // associated image first, the parent imageId second.
                        if (item.getImage() != null) {
                            Log.d("OrderScreen1","Order item liveImage1 getImage  " + item.getImage());
                            priceitem.setImageId(item.getImage());
                        } else if (item.getImage() == null && item.getImageId() != null) {
                            Log.d("OrderScreen1","Order item liveImage2 getImageid()  " + item.getImageId());
                            if (item.getImageId() != null)
                                priceitem.setImageId(item.getImageId());
                        }
                        priceitem.setProductID(item.getProductid());
                        Log.d("OrderScreen1","Order item getProductid IN ADAPTER  " + item.getProductid());
                        priceitem.setProductName(item.getProductName());
                        Log.d("OrderScreen1","Order item col2  " + col2);
                        Log.d("OrderScreen1","Order item key " + key);

                        if (holder.price != null)
                            priceitem.setUnitprice(holder.price);

                        selectedItems.put(key, priceitem);
                        Log.d("OrderScreen1","Order item itemsku  " + item.getSku());

                        Log.d("OrderScreen1","Order item selected size  " + selectedItems.size());

                    }
                    // Records this row's position whenever its field gains or loses focus, and on
                    // gaining focus moves the cursor to the end of the text.
                    holder.sprQTY.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            inputposition=holder.position;
                            Log.d("OrderScreen1","OrderCheck focuschanged beta holder.position "+holder.position);
                            if(hasFocus){
                                holder.sprQTY.setSelection(holder.sprQTY.getText().length());
                            }
                        }
                    });
                    try {
                        holder.sprQTY.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // Gives focus back to the row that last had it, so typing can go on after
                        // the list rebinds.
                        if(position == inputposition) {
                            holder.sprQTY.requestFocusFromTouch();
                            Log.d("OrderScreen1","OrderCheck focuschanged beta holder.position setInput "+inputposition);
                        }
                        // Settles the price cell: a stored line total wins, then the unit price,
                        // and with neither the cell is hidden; any exception in this block is
                        // printed and the row is still returned.
                        if (item.getTotal() != null && item.getTotal().length() > 0) {
                            holder.txtPrice.setText(item.getTotal());
                            holder.txtPrice.setVisibility(View.VISIBLE);
                        } else if (item.getPrice() != null && item.getPrice().length() > 0) {
                            holder.txtPrice.setText(item.getPrice());
                        } else {
                            holder.txtPrice.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Attached after all the programmatic text changes above, so it reacts only to
                    // later edits. Each edit rebuilds the row key from the column texts, then
                    // either drops the selection for an empty or too-small quantity or replaces it
                    // with a new PriceItem for the entered quantity.
                    holder.sprQTY.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String size = holder.txtCol1.getText().toString();
                            if (size == null || size.equals(""))
                                size = "NA";
                            Log.d("OrderScreen1","Order item size OnText " + size);
                            String col2 = holder.txtCol2.getText().toString();
                            if (col2 == null || col2.equals(""))
                                col2 = "NA";
                            Log.d("OrderScreen1"," Order key col2 OnText " + col2);
                            String key = item.getProductName() + size + col2;
                            Log.d("OrderScreen1"," Order key  " + key);

                            // An empty field or a value below MINIMUM_QTY_ALLOWED counts as no
                            // selection: the price cell returns to the unit price, the item's
                            // total is set to that unit price, and the user sees the same error
                            // text onOrder uses.
                            if (s.length() == 0 || Integer.parseInt(s.toString()) < Constant.MINIMUM_QTY_ALLOWED) {
                                if (Constant.ENABLE_PRODUCT_PRICE_TEXT) {
                                    if (holder.price != null) {
                                        price = String.valueOf(0L * Float.valueOf(holder.price).floatValue());
                                        holder.txtPrice.setText(item.getPrice());
                                        item.setTotal(item.getPrice());
                                    }
                                    Toast.makeText(OrderScreen1.this, getString(R.string.prduct_error_meters), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (holder.price != null) {
                                        price = String.valueOf(0L * Float.valueOf(holder.price).floatValue());
                                        holder.txtPrice.setText(item.getPrice());
                                        item.setTotal(item.getPrice());
                                    }
                                    Toast.makeText(OrderScreen1.this, getString(R.string.prduct_error), Toast.LENGTH_SHORT).show();
                                }
                                // The entry for this key is removed only when CART_DEFAULT_QTY is
                                // positive.
                                if (Constant.CART_DEFAULT_QTY > 0 && selectedItems.containsKey(key)) {
                                    selectedItems.remove(key);
                                    Log.d("OrderScreen1","Order item selectedItems remove key OnText  " + key);
                                    Log.d("OrderScreen1","Order item selectedItems size  " + selectedItems.size());
                                }

                                // In quick cart mode a non-empty value below the minimum also
                                // deletes every row with this product id from the selected-orders
                                // table; an emptied field leaves them, because the length check
                                // excludes it.
                                if (Constant.ENABLE_ORDER_QUICK_CART) {
                                    ContentResolver cr = getContentResolver();
                                    Log.d("OrderScreen1","Order item else OnText ENABLE_ORDER_QUICK_CART  ");
                                    if (s != null && s.length() > 0) {
                                        if (Integer.parseInt(s.toString()) < Constant.MINIMUM_QTY_ALLOWED) {
                                            Log.d("OrderScreen1","Order item else OnText MINIMUM_QTY_ALLOWED  ");
                                            Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[]{"pid"}, "pid =? ", new String[]{holder.Id}, null);
                                            Log.d("OrderScreen1","OrderScreen1order count c in else"+c.getCount());
                                            if (c != null && c.getCount() > 0) {
                                                Log.d("OrderScreen1","Order item else OnText  crows");
                                                Log.d(TAG," order qty holder.Id " + holder.Id);

                                                int deleted = cr.delete(Constant.ORDER_SELECTED_URI, "pid =? ", new String[]{holder.Id});
                                                Log.d(TAG, " order qty deleted " + deleted);
                                                c = getContentResolver().query(Constant.ORDER_SELECTED_URI, null, null, null, null);
                                                Log.d("OrderScreen1","OrderScreen1order count c in else after delete"+c.getCount());
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A valid quantity: the line total is quantity times unit price, 4
                                // and "99.5" giving "398.0", shown in the price cell and stored on
                                // the item as its total.
                                long quantity = Integer.parseInt(s.toString());
                                price = null;
                                if (holder.price != null) {
                                    price = String.valueOf(quantity * Float.valueOf(holder.price).floatValue());
                                    holder.txtPrice.setText(price);
                                    item.setTotal(price);
                                }
                                Log.d("OrderScreen1"," order beta qty s.toString() " + s.toString());
                                holder.qty = s.toString();
                                Log.d(TAG, " order beta qty holder.qty " + holder.qty);
                                String qtyEntered = holder.qty;
                                Log.d(TAG, " order beta qty qtyEntered " + qtyEntered);
                                // The entered text is stored on the item so getView restores it
                                // when the row is rebuilt.
                                item.setEnteredQty(qtyEntered);
                                Log.d(TAG, " order beta qty getEnteredQty " + item.getEnteredQty());
                                productDetails.set(position, item);
                                /*Code for updating the quantity on the database dynamically*/
                                try {
                                    // Whenever the selected-orders table already holds a row for
                                    // this product id, that row gets the new quantity if it is
                                    // positive; no row is created when none exists, and any
                                    // exception here is ignored so the selection below is still
                                    // updated.
                                    int newqty = Integer.parseInt(s.toString());
                                    Log.d(TAG, " order beta qty newqty " + newqty);
                                    ContentValues values = new ContentValues();
                                    Log.d("OrderScreen1","OrderScreen1order qty beta entered "+newqty);
                                    values.put(PriceItem.KEY_QTY, newqty);
                                    Log.d(TAG, " order qty item.getProductid() holder.Id " + holder.Id);
                                    Cursor c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[]{"pid"}, "pid =? ", new String[]{holder.Id}, null);
                                    Log.d("OrderScreen1","OrderScreen1order beta count"+c.getCount());
                                    if (c != null && c.getCount() > 0) {
                                        Log.d(TAG, " order qty holder.Id " + holder.Id);
                                        if (newqty > 0) {
                                            getContentResolver().update(Constant.ORDER_SELECTED_URI, values, "pid =? ", new String[]{holder.Id});
                                            c = getContentResolver().query(Constant.ORDER_SELECTED_URI, new String[]{PriceItem.KEY_QTY}, "pid =? ", new String[]{holder.Id}, null);
                                            Log.d("OrderScreen1","OrderScreen1order beta  count c"+c.getCount());
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                Log.d("OrderScreen1"," Order key OnText" + key);
                                // The previous entry for the key is replaced by a fresh PriceItem
                                // for the new quantity.
                                if (selectedItems.containsKey(key))
                                    selectedItems.remove(key);
                                Log.d(TAG, " Order holder.attrId1 beta OnText " + holder.qty);
                                Log.d(TAG, "OrderCheck holder.stock OnText  " + item.getQty());
                                // Here the first PriceItem argument is the line total computed
                                // above, as for the default entry in getView. In both cases the
                                // unit price also goes in through setUnitprice.
                                PriceItem priceitem = new PriceItem(price, String.valueOf(quantity), key, holder.attrId1, holder.valueId1, holder.attrId2, holder.valueId2, item.getQty());
                                // Copies the item's total, which was just updated above when a
                                // unit price exists.
                                priceitem.setTotal(item.getTotal());
                                if (item.getImage() != null) {
                                    Log.d("OrderScreen1","Order item liveImagetext1 getImage  " + item.getImage());
                                    priceitem.setImageId(item.getImage());
                                } else if (item.getImage() == null && item.getImageId() != null) {
                                    Log.d("OrderScreen1","Order item liveImagetext2 getImageid()  " + item.getImageId());
                                    if (item.getImageId() != null)
                                        priceitem.setImageId(item.getImageId());
                                }
                                priceitem.setProductID(item.getProductid());
                                Log.d("OrderScreen1","Order item getProductid OnText  " + item.getProductid());
                                priceitem.setProductName(item.getProductName());
                                if (holder.price != null)
                                    priceitem.setUnitprice(holder.price);
                                selectedItems.put(key, priceitem);
                                Log.d("OrderScreen1","Order item itemsku OnText  " + item.getSku());
                                Log.d("OrderScreen1","Order item selected size OnText  " + selectedItems.size());
                            }
                        }



                        // Only reads and logs the text; all handling happens in onTextChanged.
                        @Override
                        public void afterTextChanged(Editable s) {
                            holder.sprQTY.getEditableText();
                            Log.d("OrderScreen1","Order beta afterTextChanged "+holder.sprQTY.getEditableText());
                        }
                    });
            view.setTag(holder);
            return view;
        }

        /**
         * Per-row values captured at bind time for that row's focus listener and text watcher;
         * price is the unit price text, Id the product id used for the selected-orders queries and
         * position the row index.
         */
        class Holder {

            public String price, attrId1, valueId1, Id, attrId2, valueId2, qty, tempQty;

            TextView txtCol1, txtCol2, txtPrice, txtStk, txtName;

            EditText sprQTY;

            ImageView img;
            int position;

        }

    }

    /*
     * Task that parses the associated SKUs of the product, stores them in the
     * associated options table and then reloads the list
     */

    class RetrieveAssosciatedSku extends AsyncTask<String, Void, Void> {


        /**
         * Receives the exception thrown during the background work.
         */
        private Exception exception;
        ProgressDialog dialog;
        private String productId;
        /**
         * Takes the product id whose associated SKUs are parsed; execute is called with no
         * arguments, so the background work uses only this field.
         */
        public RetrieveAssosciatedSku(String productId) {
            this.productId = productId;
        }
        /**
         * Shows a non-cancelable progress dialog on the main thread before the work starts;
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(OrderScreen1.this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Reads the product rows for productId, parses each row's associated product text with
         * Parser.parseAssociatedSkus into content values and bulk-inserts the parsed list into the
         * associated options table. When several rows match, only the list from the last one is
         * inserted. Failures are caught, so the task still completes and onPostExecute still
         * reloads the screen.
         */
        @Override
        protected Void doInBackground(String... passing) {
            {
                Cursor c1 = null;
                try {
                    Log.d("OrderScreen1", "ListActivity populate before this.productId " + productId);
                    c1 = getApplicationContext().getContentResolver().query(Constant.PRODUCT_CONTENT_URI, null, ProductItem.KEY_PRODUCT_ID + "=?", new String[]{productId}, Constant.getProductSortingOrder());
                    Log.d("OrderScreen1","ListActivity populate c1 "+c1);
                    Log.d("OrderScreen1","ListActivity populate c1.getcount "+c1.getCount());
                    ArrayList<ContentValues> list = new ArrayList<>();
                    ArrayList<ContentValues> associatedItemlist = null;
                    if (c1.getCount() > 0) {
                        while (c1.moveToNext()) {
                            ProductItem item = new ProductItem();
                            item.assoc_prod = c1.getString(c1.getColumnIndex(ProductItem.KEY_ASSOC_PROD));
                            String associatedId = c1.getString(c1.getColumnIndex(ProductItem.KEY_PRODUCT_ID));
                            item.productId = associatedId;
                            String assosciatedProducts = item.assoc_prod;
                            Log.d("OrderScreen1", "AssosProductJson item.assoc_prod " + item.assoc_prod);
                            Log.d("OrderScreen1", "AssosProductJson assosciatedProducts " + assosciatedProducts);
                            Log.d("OrderScreen1", "AssosProductJson bulky item.productId " + item.productId);
                            Log.d("OrderScreen1", "AssosProductJson bulky this.productId " + productId);
                            Parser.associatedList = null;
                            associatedItemlist = Parser.parseAssociatedSkus(OrderScreen1.this, assosciatedProducts, productId);
                            Log.d("OrderScreen1", "AssosProductJson list " + list);
                        }
                    }
                    Log.d("OrderScreen1", "AssosProductJson associatedItemlist " + associatedItemlist);
                    if (associatedItemlist != null)
                        Log.d("OrderScreen1", "AssosProductJson associatedItemlist.size " + associatedItemlist.size());
                    // Nothing is written for a null or empty result; the following populateData
                    // then finds no options and, with the request flag already set, starts no new
                    // task.
                    if (associatedItemlist != null && associatedItemlist.size() > 0) {

                        // bulkInsert takes an array, so the list is copied into one sized to fit
                        // it.
                        ContentValues[] valueList = new ContentValues[associatedItemlist.size()];
                        Log.d("OrderScreen1", "AssosProductJson valueList " + valueList);
                        valueList = associatedItemlist.toArray(valueList);
                        ContentResolver cr = Wellenix.getInstance().getContentResolver();
                        cr.bulkInsert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, valueList);
                    }
                    return null;
                } catch (Exception e) {
                    exception = e;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return null;
                } finally {
                    // The cursor is closed on both the normal path and the exception path.
                    if (c1 != null)
                        c1.close();
                }
            }

        }

        /**
         * Runs on the main thread after the background work, also after a failure: it dismisses
         * the dialog, rebuilds the rows through populateData and tells the adapter, which then
         * reads the new productDetails.
         */
        @Override
        protected void onPostExecute(final Void feed) {
            {
                Log.d("OrderScreen1","onPostExcute populate ");
                dialog.dismiss();
                populateData();
                adapter.notifyDataSetChanged();
            }
        }

    }

}
