/*
 * Stores the app's local data in one SQLite database and serves it through an Android
 * ContentProvider, one table per URI path. The static block fills the UriMatcher and a projection
 * map for each table before any instance exists. query, insert, update, delete and getType all
 * turn the URI into the same integer code and then work on the matching table. OpenHelper creates
 * seventeen tables the first time the file is opened and drops and rebuilds all of them when
 * DATABASE_VERSION rises. Writes call notifyChange and query cursors register on the request URI,
 * so observers can requery after changes. Table names, URI paths, projection maps and CREATE
 * statements are kept in step by hand.
 */
package in.wellenix.sellqwik.DTO.DB;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.AttrItem;
import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.CustomerGroup;
import in.wellenix.sellqwik.DTO.DoctorSalesItem;
import in.wellenix.sellqwik.DTO.InfoItem;
import in.wellenix.sellqwik.DTO.NotificationItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.SalesComment;
import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.DTO.SalesOrderInfo;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.util.HashMap;

/**
 * ContentProvider in which every data method resolves the URI to one of the codes below and then
 * touches only the table for that code; the single openHelper built in onCreate supplies every
 * connection.
 */
public class DB extends ContentProvider {

    /**
     * Match codes returned by sUriMatcher.match. Each must be unique and differ from
     * UriMatcher.NO_MATCH (-1). Adding a table means a new code here, an addURI call in the static
     * block and a case in query, insert, update, delete and getType, or that method treats the URI
     * as unknown.
     */
    private static final int CATEGORY = 1;
    private static final int PRODUCT = 2;
    private static final int PRODUCT_DETAILS = 3;
    private static final int PRODUCT_IMAGES = 4;
    private static final int FAVPRODUCT = 5;
    private static final int ORDER = 6;
    private static final int PRODUCT_ASSOCIATED_SKUS = 7;
    private static final int PRODUCT_ASSOCIATED_OPTIONS = 8;
    private static final int PRODUCT_ADDITIONAL_ATTRIBUTES = 9;
    private static final int CUSTOMER = 10;
    private static final int CUSTOMER_GROUP = 11;
    private static final int ORDER_SELECTED = 12;
    private static final int NOTIFICATION = 13;
    private static final int ORDER_LIST = 14;
    private static final int ORDER_INFO = 15;
    private static final int ORDER_COMMENT = 16;
    private static final int DOCTOR_SALES = 17;


    /**
     * Schema version passed to SQLiteOpenHelper. Raising it, say from 13 to 14, makes the next
     * open of an existing file call onUpgrade, which drops every table and loses all stored rows.
     * Lowering it makes SQLiteOpenHelper call onDowngrade, which OpenHelper does not override; the
     * default implementation throws.
     */
    private static final int DATABASE_VERSION = 13;

    /**
     * Evaluates to "in.wellenix.sellqwik.bookworm.DTO.DB.DB". It must equal the authority
     * declared for this provider in the manifest, because the matcher only recognises URIs
     * carrying exactly this authority.
     */
    public static final String AUTHORITY =
            "in.wellenix.sellqwik.bookworm.DTO.DB"+".DB";

    /**
     * Static, so it is shared by every instance and filled once at class load. None of the
     * registered paths has a # or * segment, so a URI with an extra segment, such as an appended
     * row id, gets NO_MATCH.
     */
    private static final UriMatcher sUriMatcher;

    /**
     * Column whitelists that query hands to SQLiteQueryBuilder.setProjectionMap. Each entry maps a
     * name to itself, so no column is renamed. A caller's projection may only name keys in the
     * map, and a null projection expands to all of the map's values.
     */
    private static HashMap<String, String> categoryProjectionMap;
    private static HashMap<String, String> productProjectionMap;
    private static HashMap<String, String> favProductProjectionMap;
    private static HashMap<String, String> productDetailsProjectionMap;
    private static HashMap<String, String> productImagesProjectionMap;
    private static HashMap<String, String> orderProjectionMap;
    /**
     * Projection map that query uses for the orderselected table (ORDER_SELECTED); it holds the
     * four columns that the orderselected CREATE statement defines.
     */
    private static HashMap<String, String> orderSelectionMap;
    private static HashMap<String, String> productassociatedskusProjectionMap;
    private static HashMap<String, String> productoptionsProjectionMap;
    private static HashMap<String, String> productadditionattrsProjectionMap;
    private static HashMap<String, String> customerProjectionMap;
    private static HashMap<String, String> orderlistProjectionMap;
    private static HashMap<String, String> orderinfoProjectionMap;
    private static HashMap<String, String> ordercommentProjectionMap;
    private static HashMap<String, String> customerGroupProjectionMap;
    private static HashMap<String, String> notificationProjectionMap;
    private static HashMap<String, String> doctorsalesProjectionMap;


    //static{}: initializes the URI matcher and the projection maps when the class is loaded
    static {

        // With NO_MATCH as the root code, match returns -1 for any URI not added below. query,
        // insert, delete and getType turn that into IllegalArgumentException; update returns -1
        // instead.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        //map the content provider URI paths to their match codes
        sUriMatcher.addURI(AUTHORITY, "category", CATEGORY);

        // Each path string here happens to equal its table name. The data methods name their
        // tables explicitly, so the path and the table are not tied by code, and getType reuses
        // the same strings as MIME subtypes.
        sUriMatcher.addURI(AUTHORITY, "product", PRODUCT);

        sUriMatcher.addURI(AUTHORITY, "productDetails", PRODUCT_DETAILS);

        sUriMatcher.addURI(AUTHORITY, "productImages", PRODUCT_IMAGES);

        sUriMatcher.addURI(AUTHORITY, "favProduct", FAVPRODUCT);

        // The path is "ordert", the same string as the table. Changing it here does not rename the
        // table that query, insert, update and delete pass to SQLite.
        sUriMatcher.addURI(AUTHORITY, "ordert", ORDER);

        sUriMatcher.addURI(AUTHORITY, "productAssSkus", PRODUCT_ASSOCIATED_SKUS);

        sUriMatcher.addURI(AUTHORITY, "productAssOptions", PRODUCT_ASSOCIATED_OPTIONS);

        sUriMatcher.addURI(AUTHORITY, "productaddattrs", PRODUCT_ADDITIONAL_ATTRIBUTES);

        sUriMatcher.addURI(AUTHORITY, "customer", CUSTOMER);

        sUriMatcher.addURI(AUTHORITY, "customergroup", CUSTOMER_GROUP);


        // Registered under ORDER_SELECTED. Its projection map is orderSelectionMap rather than a
        // map named after the code.
        sUriMatcher.addURI(AUTHORITY, "orderselected", ORDER_SELECTED);

        sUriMatcher.addURI(AUTHORITY, "notifications", NOTIFICATION);

        sUriMatcher.addURI(AUTHORITY, "orderlist", ORDER_LIST);

        sUriMatcher.addURI(AUTHORITY, "orderinfo", ORDER_INFO);

        sUriMatcher.addURI(AUTHORITY, "ordercomment", ORDER_COMMENT);

        // DOCTOR_SALES maps to doctorsalesinfo. That table declares no INTEGER PRIMARY KEY column,
        // so the row ids insert returns for it come from SQLite's implicit rowid.
        sUriMatcher.addURI(AUTHORITY, "doctorsalesinfo", DOCTOR_SALES);





        //The Projection Map is used to select which columns to return from a ROW/s
        categoryProjectionMap = new HashMap<String, String>();
        // Keys must match the column names of the category CREATE statement in
        // OpenHelper.onCreate. A key with no matching column passes the builder's check but makes
        // SQLite fail with "no such column" once the query runs. A column with no key can never be
        // selected through this provider.
        categoryProjectionMap.put(CategoryItem.KEY_ID, CategoryItem.KEY_ID);
        categoryProjectionMap.put(CategoryItem.KEY_CATEGORY_ID, CategoryItem.KEY_CATEGORY_ID);
        categoryProjectionMap.put(CategoryItem.KEY_CHILDREN_COUNT, CategoryItem.KEY_CHILDREN_COUNT);
        categoryProjectionMap.put(CategoryItem.KEY_IMAGE, CategoryItem.KEY_IMAGE);
        categoryProjectionMap.put(CategoryItem.KEY_LEVEL, CategoryItem.KEY_LEVEL);
        categoryProjectionMap.put(CategoryItem.KEY_NAME, CategoryItem.KEY_NAME);
        categoryProjectionMap.put(CategoryItem.KEY_TIME, CategoryItem.KEY_TIME);
        categoryProjectionMap.put(CategoryItem.KEY_PARENTID, CategoryItem.KEY_PARENTID);
        categoryProjectionMap.put(CategoryItem.KEY_POSTION, CategoryItem.KEY_POSTION);
        categoryProjectionMap.put(CategoryItem.KEY_LAYOUT, CategoryItem.KEY_LAYOUT);

        productProjectionMap = new HashMap<String, String>();

        // Twenty-four entries, one per column of the product table. favProductProjectionMap below
        // repeats the same set because the favProduct table has the same columns.
        productProjectionMap.put(ProductItem.KEY_ID, ProductItem.KEY_ID);
        productProjectionMap.put(ProductItem.KEY_CREATED_AT, ProductItem.KEY_CREATED_AT);
        productProjectionMap.put(ProductItem.KEY_DESCRIPTION, ProductItem.KEY_DESCRIPTION);
        productProjectionMap.put(ProductItem.KEY_SHORTDESCRIPTION, ProductItem.KEY_SHORTDESCRIPTION);
        productProjectionMap.put(ProductItem.KEY_ISFAV, ProductItem.KEY_ISFAV);
        productProjectionMap.put(ProductItem.KEY_CATID, ProductItem.KEY_CATID);
        productProjectionMap.put(ProductItem.KEY_TIME, ProductItem.KEY_TIME);
        productProjectionMap.put(ProductItem.KEY_ASSOC_PROD, ProductItem.KEY_ASSOC_PROD);
        productProjectionMap.put(ProductItem.KEY_IMAGE, ProductItem.KEY_IMAGE);
        productProjectionMap.put(ProductItem.KEY_NAME, ProductItem.KEY_NAME);
        productProjectionMap.put(ProductItem.KEY_NO_OF_DAYS,ProductItem.KEY_NO_OF_DAYS);
        productProjectionMap.put(ProductItem.KEY_VISIBILITY, ProductItem.KEY_VISIBILITY);
        productProjectionMap.put(ProductItem.KEY_PRICE, ProductItem.KEY_PRICE);
        productProjectionMap.put(ProductItem.KEY_LINK, ProductItem.KEY_LINK);
        productProjectionMap.put(ProductItem.KEY_PRODUCT_ID, ProductItem.KEY_PRODUCT_ID);
        productProjectionMap.put(ProductItem.KEY_TYPE, ProductItem.KEY_TYPE);
        productProjectionMap.put(ProductItem.KEY_SKU, ProductItem.KEY_SKU);
        productProjectionMap.put(ProductItem.KEY_UPDATED_AT, ProductItem.KEY_UPDATED_AT);
        productProjectionMap.put(ProductItem.KEY_USER, ProductItem.KEY_USER);
        productProjectionMap.put(ProductItem.KEY_EMAIL, ProductItem.KEY_EMAIL);
        productProjectionMap.put( ProductItem.KEY_QTY, ProductItem.KEY_QTY);
        productProjectionMap.put(ProductItem.KEY_PLAN_TYPE, ProductItem.KEY_PLAN_TYPE);
        productProjectionMap.put(ProductItem.KEY_VIDEOURL, ProductItem.KEY_VIDEOURL);
        productProjectionMap.put(ProductItem.KEY_POSITION, ProductItem.KEY_POSITION);


        // Separate map whose entries equal productProjectionMap's. A HashMap has no iteration
        // order, so the column order of a null-projection query is unspecified for both tables;
        // callers should find columns with getColumnIndex rather than by position.
        favProductProjectionMap = new HashMap<String, String>();
        favProductProjectionMap.put(ProductItem.KEY_ID, ProductItem.KEY_ID);
        favProductProjectionMap.put(ProductItem.KEY_CREATED_AT, ProductItem.KEY_CREATED_AT);
        favProductProjectionMap.put(ProductItem.KEY_DESCRIPTION, ProductItem.KEY_DESCRIPTION);
        favProductProjectionMap.put(ProductItem.KEY_SHORTDESCRIPTION, ProductItem.KEY_SHORTDESCRIPTION);
        favProductProjectionMap.put(ProductItem.KEY_ISFAV, ProductItem.KEY_ISFAV);
        favProductProjectionMap.put(ProductItem.KEY_CATID, ProductItem.KEY_CATID);
        favProductProjectionMap.put(ProductItem.KEY_TIME, ProductItem.KEY_TIME);
        favProductProjectionMap.put(ProductItem.KEY_ASSOC_PROD, ProductItem.KEY_ASSOC_PROD);
        favProductProjectionMap.put(ProductItem.KEY_IMAGE, ProductItem.KEY_IMAGE);
        favProductProjectionMap.put(ProductItem.KEY_NAME, ProductItem.KEY_NAME);
        favProductProjectionMap.put(ProductItem.KEY_PRICE, ProductItem.KEY_PRICE);
        favProductProjectionMap.put(ProductItem.KEY_LINK, ProductItem.KEY_LINK);
        favProductProjectionMap.put(ProductItem.KEY_NO_OF_DAYS,ProductItem.KEY_NO_OF_DAYS);
        favProductProjectionMap.put(ProductItem.KEY_VISIBILITY, ProductItem.KEY_VISIBILITY);
        favProductProjectionMap.put(ProductItem.KEY_PRODUCT_ID, ProductItem.KEY_PRODUCT_ID);
        favProductProjectionMap.put(ProductItem.KEY_TYPE, ProductItem.KEY_TYPE);
        favProductProjectionMap.put(ProductItem.KEY_SKU, ProductItem.KEY_SKU);
        favProductProjectionMap.put(ProductItem.KEY_UPDATED_AT, ProductItem.KEY_UPDATED_AT);
        favProductProjectionMap.put(ProductItem.KEY_USER, ProductItem.KEY_USER);
        favProductProjectionMap.put(ProductItem.KEY_EMAIL, ProductItem.KEY_EMAIL);
        favProductProjectionMap.put(ProductItem.KEY_PLAN_TYPE, ProductItem.KEY_PLAN_TYPE);
        favProductProjectionMap.put(ProductItem.KEY_QTY, ProductItem.KEY_QTY);
        favProductProjectionMap.put(ProductItem.KEY_VIDEOURL, ProductItem.KEY_VIDEOURL);
        favProductProjectionMap.put(ProductItem.KEY_POSITION, ProductItem.KEY_POSITION);






        productDetailsProjectionMap = new HashMap<String, String>();
        // Ten columns of productDetails. "oq" is a literal both here and in the CREATE statement
        // rather than a PriceItem constant, so the two literals must be changed together.
        productDetailsProjectionMap.put(PriceItem.KEY_ID,PriceItem.KEY_ID);
        productDetailsProjectionMap.put(PriceItem.KEY_PRODUCT_ID,PriceItem.KEY_PRODUCT_ID);
        productDetailsProjectionMap.put(PriceItem.KEY_PRICE,PriceItem.KEY_PRICE);
        productDetailsProjectionMap.put(PriceItem.KEY_SIZE,PriceItem.KEY_SIZE);
        // Literal key matching the literal "oq TEXT" fragment in OpenHelper.onCreate.
        productDetailsProjectionMap.put( "oq",  "oq");
        productDetailsProjectionMap.put( PriceItem.KEY_QTY,PriceItem.KEY_QTY);
        productDetailsProjectionMap.put(PriceItem.KEY_STOCK,PriceItem.KEY_STOCK);
        productDetailsProjectionMap.put(PriceItem.KEY_CUSTOM_PRICE_VALUE,PriceItem.KEY_CUSTOM_PRICE_VALUE);
        productDetailsProjectionMap.put(PriceItem.KEY_CUSTOM_VALUE, PriceItem.KEY_CUSTOM_VALUE);
        productDetailsProjectionMap.put(PriceItem.KEY_INDEX, PriceItem.KEY_INDEX);



        // Three columns, reusing PriceItem's id and product-id constants, so these names are
        // shared with productDetails.
        productImagesProjectionMap = new HashMap<String, String>();
        productImagesProjectionMap.put(PriceItem.KEY_ID,PriceItem.KEY_ID);
        productImagesProjectionMap.put(PriceItem.KEY_PRODUCT_ID,PriceItem.KEY_PRODUCT_ID);
        productImagesProjectionMap.put(PriceItem.KEY_IMG,PriceItem.KEY_IMG);



        // Covers all eighteen columns of the ordert table. Five of them (time, pid, keys, pname,
        // os) are literals that mirror literals in the ordert CREATE statement.
        orderProjectionMap = new HashMap<String, String>();
        orderProjectionMap.put(PriceItem.KEY_ID, PriceItem.KEY_ID);
        orderProjectionMap.put( "time" ,  "time");
        orderProjectionMap.put(PriceItem.KEY_PRICE,PriceItem.KEY_PRICE);
        orderProjectionMap.put(PriceItem.KEY_QTY,PriceItem.KEY_QTY);
        orderProjectionMap.put(PriceItem.KEY_STOCK,PriceItem.KEY_STOCK);
        orderProjectionMap.put(PriceItem.KEY_CUSTOM_PRICE_VALUE,PriceItem.KEY_CUSTOM_PRICE_VALUE);
        orderProjectionMap.put(  "pid" ,  "pid");
        orderProjectionMap.put( "keys" ,  "keys");

        orderProjectionMap.put( PriceItem.KEY_IMG, PriceItem.KEY_IMG);
        orderProjectionMap.put(  "pname" ,  "pname");
        orderProjectionMap.put(  "os" ,  "os");
        orderProjectionMap.put(    PriceItem.KEY_SIZE ,    PriceItem.KEY_SIZE);
        orderProjectionMap.put( PriceItem.KEY_ATTR_ID1 , PriceItem.KEY_ATTR_ID1);
        orderProjectionMap.put( PriceItem.KEY_ATTR_ID2 , PriceItem.KEY_ATTR_ID2);
        orderProjectionMap.put(  PriceItem.KEY_VALUE_ID1 , PriceItem.KEY_VALUE_ID1);
        orderProjectionMap.put( PriceItem.KEY_VALUE_ID2 , PriceItem.KEY_VALUE_ID2);

        orderProjectionMap.put( PriceItem.KEY_UNITPRICE , PriceItem.KEY_UNITPRICE);
        orderProjectionMap.put( PriceItem.KEY_CUSTOM_VALUE , PriceItem.KEY_CUSTOM_VALUE);


        // Four entries, matching the id, time, pid and qty columns that OpenHelper creates for
        // orderselected.
        orderSelectionMap = new HashMap<String, String>();
        orderSelectionMap.put(PriceItem.KEY_ID, PriceItem.KEY_ID);
        orderSelectionMap.put(  "pid" ,  "pid");

        orderSelectionMap.put(PriceItem.KEY_QTY,PriceItem.KEY_QTY);
        orderSelectionMap.put( "time" ,  "time");




        // Three columns of productAssSkus, taken from InfoItem.
        productassociatedskusProjectionMap = new HashMap<String, String>();
        productassociatedskusProjectionMap.put(InfoItem.KEY_ID,InfoItem.KEY_ID);
        productassociatedskusProjectionMap.put(InfoItem.KEY_PRODUCT_ID,InfoItem.KEY_PRODUCT_ID);
        productassociatedskusProjectionMap.put(InfoItem.KEY_ASSOCIATED_SKU,InfoItem.KEY_ASSOCIATED_SKU);


        // Fourteen AssociatedItem columns, one per column of the productAssOptions table created
        // in OpenHelper.onCreate.
        productoptionsProjectionMap = new HashMap<String, String>();
        productoptionsProjectionMap.put(AssociatedItem.KEY_ID,AssociatedItem.KEY_ID);
        productoptionsProjectionMap.put(AssociatedItem.KEY_CONFIG_PROD_ID,AssociatedItem.KEY_CONFIG_PROD_ID);
        productoptionsProjectionMap.put(AssociatedItem.KEY_ASSOCIATED_PROD_ID,AssociatedItem.KEY_ASSOCIATED_PROD_ID);
        productoptionsProjectionMap.put(AssociatedItem.KEY_ATTRIBUTE_ID,AssociatedItem.KEY_ATTRIBUTE_ID);
        productoptionsProjectionMap.put(AssociatedItem.KEY_ATTRIBUTE_CODE,AssociatedItem.KEY_ATTRIBUTE_CODE);
        productoptionsProjectionMap.put(AssociatedItem.KEY_ATTRIBUTE_VALUE,AssociatedItem.KEY_ATTRIBUTE_VALUE);
        productoptionsProjectionMap.put(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL,AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL);
        productoptionsProjectionMap.put(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL,AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL);
        productoptionsProjectionMap.put(AssociatedItem.KEY_PRICE, AssociatedItem.KEY_PRICE);
        productoptionsProjectionMap.put(AssociatedItem.KEY_QTY, AssociatedItem.KEY_QTY);
        productoptionsProjectionMap.put(AssociatedItem.KEY_ASSOC_IMAGE, AssociatedItem.KEY_ASSOC_IMAGE);
        productoptionsProjectionMap.put(AssociatedItem.KEY_STOCK1, AssociatedItem.KEY_STOCK1);
        productoptionsProjectionMap.put(AssociatedItem.KEY_STOCK2, AssociatedItem.KEY_STOCK2);
        productoptionsProjectionMap.put(AssociatedItem.KEY_INDEX, AssociatedItem.KEY_INDEX);




        // Four AttrItem columns of the productaddattrs table.
        productadditionattrsProjectionMap = new HashMap<String, String>();
        productadditionattrsProjectionMap.put(AttrItem.KEY_ID,AttrItem.KEY_ID);
        productadditionattrsProjectionMap.put(AttrItem.KEY_PRODUCT_ID,AttrItem.KEY_PRODUCT_ID);
        productadditionattrsProjectionMap.put(AttrItem.KEY_ATTRIBUTE_CODE,AttrItem.KEY_ATTRIBUTE_CODE);
        productadditionattrsProjectionMap.put(AttrItem.KEY_ATTRIBUTE_VALUE,AttrItem.KEY_ATTRIBUTE_VALUE);



        // Fifteen Customer columns, matching the customer CREATE statement one for one.
        customerProjectionMap = new HashMap<String, String>();
        customerProjectionMap.put(Customer.KEY_ID, Customer.KEY_ID);
        customerProjectionMap.put(Customer.KEY_CUSTOMER_ID, Customer.KEY_CUSTOMER_ID);
        customerProjectionMap.put(Customer.KEY_GROUP_ID, Customer.KEY_GROUP_ID);
        customerProjectionMap.put(Customer.KEY_GROUP_NAME, Customer.KEY_GROUP_NAME);
        customerProjectionMap.put(Customer.KEY_FIRSTNAME, Customer.KEY_FIRSTNAME);
        customerProjectionMap.put(Customer.KEY_LASTNAME, Customer.KEY_LASTNAME);
        customerProjectionMap.put(Customer.KEY_MIDDLENAME, Customer.KEY_MIDDLENAME);
        customerProjectionMap.put(Customer.KEY_EMAIL, Customer.KEY_EMAIL);
        customerProjectionMap.put(Customer.KEY_CITY, Customer.KEY_CITY);
        customerProjectionMap.put(Customer.KEY_POSTCODE, Customer.KEY_POSTCODE);
        customerProjectionMap.put(Customer.KEY_COMPANY, Customer.KEY_COMPANY);
        customerProjectionMap.put(Customer.KEY_CUSTOMER_ADDRESS_ID, Customer.KEY_CUSTOMER_ADDRESS_ID);
        customerProjectionMap.put(Customer.KEY_TELEPHONE, Customer.KEY_TELEPHONE);
        customerProjectionMap.put(Customer.KEY_STREET, Customer.KEY_STREET);
        customerProjectionMap.put(Customer.KEY_SUFFIX, Customer.KEY_SUFFIX);




        // Lists the thirty-nine orderlist columns. Where a key is put more than once, HashMap.put
        // replaces the value with the same string, so the map still ends with one entry per
        // column.
        orderlistProjectionMap = new HashMap<String, String>();
        orderlistProjectionMap.put(SalesOrder.KEY_ID, SalesOrder.KEY_ID);
        orderlistProjectionMap.put(SalesOrder.KEY_CUSTOMER_ID, SalesOrder.KEY_CUSTOMER_ID);
        orderlistProjectionMap.put(SalesOrder.KEY_INCREMENT_ID, SalesOrder.KEY_INCREMENT_ID);
        orderlistProjectionMap.put(SalesOrder.KEY_PARENT_ID, SalesOrder.KEY_PARENT_ID);
        orderlistProjectionMap.put(SalesOrder.KEY_STORE_ID, SalesOrder.KEY_STORE_ID);
        orderlistProjectionMap.put(SalesOrder.KEY_CREATED_AT, SalesOrder.KEY_CREATED_AT);
        orderlistProjectionMap.put(SalesOrder.KEY_UPDATED_AT, SalesOrder.KEY_UPDATED_AT);
        orderlistProjectionMap.put(SalesOrder.KEY_IS_ACTIVE, SalesOrder.KEY_IS_ACTIVE);
        orderlistProjectionMap.put(SalesOrder.KEY_CITY, SalesOrder.KEY_CITY);
        orderlistProjectionMap.put(SalesOrder.KEY_POSTCODE, SalesOrder.KEY_POSTCODE);
        orderlistProjectionMap.put(SalesOrder.KEY_SHIPPING_AMOUNT, SalesOrder.KEY_SHIPPING_AMOUNT);
        orderlistProjectionMap.put(SalesOrder.KEY_GRAND_TOTAL, SalesOrder.KEY_GRAND_TOTAL);
        orderlistProjectionMap.put(SalesOrder.KEY_TOTAL_PAID, SalesOrder.KEY_TOTAL_PAID);
        orderlistProjectionMap.put(SalesOrder.KEY_TOTAL_REFUNDED, SalesOrder.KEY_TOTAL_REFUNDED);
        orderlistProjectionMap.put(SalesOrder.KEY_TOTAL_QTY_ORDERED, SalesOrder.KEY_TOTAL_QTY_ORDERED);
        orderlistProjectionMap.put(SalesOrder.KEY_TOTAL_INVOICED, SalesOrder.KEY_TOTAL_INVOICED);
        orderlistProjectionMap.put(SalesOrder.KEY_BILLING_ADDRESS_ID, SalesOrder.KEY_BILLING_ADDRESS_ID);
        orderlistProjectionMap.put(SalesOrder.KEY_BILLING_FIRSTNAME, SalesOrder.KEY_BILLING_FIRSTNAME);
        orderlistProjectionMap.put(SalesOrder.KEY_BILLING_FIRSTNAME, SalesOrder.KEY_BILLING_FIRSTNAME);
        orderlistProjectionMap.put(SalesOrder.KEY_BILLING_LASTNAME, SalesOrder.KEY_BILLING_LASTNAME);

        orderlistProjectionMap.put(SalesOrder.KEY_SHIPPING_ADDRESS_ID, SalesOrder.KEY_SHIPPING_ADDRESS_ID);
        orderlistProjectionMap.put(SalesOrder.KEY_SHIPPING_FIRSTNAME, SalesOrder.KEY_SHIPPING_FIRSTNAME);
        orderlistProjectionMap.put(SalesOrder.KEY_SHIPPING_LASTNAME, SalesOrder.KEY_SHIPPING_LASTNAME);
        orderlistProjectionMap.put(SalesOrder.KEY_BILLING_NAME, SalesOrder.KEY_BILLING_NAME);
        orderlistProjectionMap.put(SalesOrder.KEY_SHIPPING_NAME, SalesOrder.KEY_SHIPPING_NAME);
        orderlistProjectionMap.put(SalesOrder.KEY_STATUS, SalesOrder.KEY_STATUS);
        orderlistProjectionMap.put(SalesOrder.KEY_SHIPPING_METHOD, SalesOrder.KEY_SHIPPING_METHOD);
        orderlistProjectionMap.put(SalesOrder.KEY_CUSTOMER_GROUP_ID, SalesOrder.KEY_CUSTOMER_GROUP_ID);
        orderlistProjectionMap.put(SalesOrder.KEY_CUSTOMER_EMAIL, SalesOrder.KEY_CUSTOMER_EMAIL);
        orderlistProjectionMap.put(SalesOrder.KEY_CUSTOMER_FIRSTNAME, SalesOrder.KEY_CUSTOMER_FIRSTNAME);
        orderlistProjectionMap.put(SalesOrder.KEY_CUSTOMER_LASTNAME, SalesOrder.KEY_CUSTOMER_LASTNAME);
        orderlistProjectionMap.put(SalesOrder.KEY_CUSTOMER_NOTE_NOTIFY, SalesOrder.KEY_CUSTOMER_NOTE_NOTIFY);
        orderlistProjectionMap.put(SalesOrder.KEY_EMAIL_SENT, SalesOrder.KEY_EMAIL_SENT);
        orderlistProjectionMap.put(SalesOrder.KEY_ORDER_ID, SalesOrder.KEY_ORDER_ID);
        orderlistProjectionMap.put(SalesOrder.KEY_BILLING_NAME, SalesOrder.KEY_BILLING_NAME);
        orderlistProjectionMap.put(SalesOrder.KEY_SHIPPING_ADDRESS, SalesOrder.KEY_SHIPPING_ADDRESS);
        orderlistProjectionMap.put(SalesOrder.KEY_BILLING_ADDRESS, SalesOrder.KEY_BILLING_ADDRESS);
        orderlistProjectionMap.put(SalesOrder.KEY_ITEMS, SalesOrder.KEY_ITEMS);
        orderlistProjectionMap.put(SalesOrder.KEY_PAYMENT, SalesOrder.KEY_PAYMENT);
        orderlistProjectionMap.put(SalesOrder.KEY_STATUS_HISTORY, SalesOrder.KEY_STATUS_HISTORY);
        orderlistProjectionMap.put(SalesOrder.KEY_CITY, SalesOrder.KEY_CITY);
        orderlistProjectionMap.put(SalesOrder.KEY_POSTCODE, SalesOrder.KEY_POSTCODE);
        orderlistProjectionMap.put(SalesOrder.KEY_COUNTRY_ID, SalesOrder.KEY_COUNTRY_ID);


        //projection for order info
        orderinfoProjectionMap = new HashMap<String, String>();
        // Entries line up one for one with the nineteen SalesOrderInfo columns of the orderinfo
        // CREATE statement. The literal _id column declared there is not added here.
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_INCREMENT_ID, SalesOrderInfo.KEY_INCREMENT_ID);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_ITEM_ID, SalesOrderInfo.KEY_ITEM_ID);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_ORDER_ID, SalesOrderInfo.KEY_ORDER_ID);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_CREATED_AT, SalesOrderInfo.KEY_CREATED_AT);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_UPDATED_AT, SalesOrderInfo.KEY_UPDATED_AT);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_PRODUCT_ID, SalesOrderInfo.KEY_PRODUCT_ID);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_PRODUCT_TYPE, SalesOrderInfo.KEY_PRODUCT_TYPE);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_SKU, SalesOrderInfo.KEY_SKU);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_NAME, SalesOrderInfo.KEY_NAME);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_QTY_ORDERED, SalesOrderInfo.KEY_QTY_ORDERED);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_COST, SalesOrderInfo.KEY_COST);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_PRICE, SalesOrderInfo.KEY_PRICE);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_BASE_PRICE, SalesOrderInfo.KEY_BASE_PRICE);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_ORIGINAL_PRICE, SalesOrderInfo.KEY_ORIGINAL_PRICE);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_BASE_ORIGINAL_PRICE, SalesOrderInfo.KEY_BASE_ORIGINAL_PRICE);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_DISCOUNT_PERCENT, SalesOrderInfo.KEY_DISCOUNT_PERCENT);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_PRODUCT_IMAGEID, SalesOrderInfo.KEY_PRODUCT_IMAGEID);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_IMAGEID, SalesOrderInfo.KEY_IMAGEID);
        orderinfoProjectionMap.put(SalesOrderInfo.KEY_DISCOUNT_AMOUNT, SalesOrderInfo.KEY_DISCOUNT_AMOUNT);


        //comment projection
        ordercommentProjectionMap = new HashMap<String, String>();
        // Seven SalesComment columns. The ordercomment table declares no key column of its own, so
        // no id-style entry appears here.
        ordercommentProjectionMap.put(SalesComment.KEY_INCREMENT_ID, SalesComment.KEY_INCREMENT_ID);
        ordercommentProjectionMap.put(SalesComment.KEY_COMMENT, SalesComment.KEY_COMMENT);
        ordercommentProjectionMap.put(SalesComment.KEY_CREATED_AT, SalesComment.KEY_CREATED_AT);
        ordercommentProjectionMap.put(SalesComment.KEY_IS_CUSTOMER_NOTIFIED, SalesComment.KEY_IS_CUSTOMER_NOTIFIED);
        ordercommentProjectionMap.put(SalesComment.KEY_PARENT_ID, SalesComment.KEY_PARENT_ID);
        ordercommentProjectionMap.put(SalesComment.KEY_STATUS, SalesComment.KEY_STATUS);
        ordercommentProjectionMap.put(SalesComment.KEY_UPDATED_AT, SalesComment.KEY_UPDATED_AT);


        //projection for CUSTOMER_GROUP
        customerGroupProjectionMap = new HashMap<String, String>();
        // Three CustomerGroup columns of the customergroup table.
        customerGroupProjectionMap.put(CustomerGroup.KEY_ID, CustomerGroup.KEY_ID);
        customerGroupProjectionMap.put(CustomerGroup.KEY_GROUP_ID, CustomerGroup.KEY_GROUP_ID);
        customerGroupProjectionMap.put(CustomerGroup.KEY_GROUP_CODE, CustomerGroup.KEY_GROUP_CODE);



        //projection for notification



        notificationProjectionMap = new HashMap<String, String>();
        // Four NotificationItem columns of the notifications table.
        notificationProjectionMap.put(NotificationItem.KEY_ID, NotificationItem.KEY_ID);
        notificationProjectionMap.put(NotificationItem.KEY_TYPE_MSG, NotificationItem.KEY_TYPE_MSG);
        notificationProjectionMap.put(NotificationItem.KEY_ISREAD_NOTIFY, NotificationItem.KEY_ISREAD_NOTIFY);
        notificationProjectionMap.put(NotificationItem.KEY_TIME, NotificationItem.KEY_TIME);

        doctorsalesProjectionMap = new HashMap<String, String>();
        // Eight DoctorSalesItem columns. The doctorsalesinfo table has no id column, so none is
        // listed.
        doctorsalesProjectionMap.put(DoctorSalesItem.KEY_DOCTOR_NAME, DoctorSalesItem.KEY_DOCTOR_NAME);
        doctorsalesProjectionMap.put(DoctorSalesItem.KEY_BILLNO, DoctorSalesItem.KEY_BILLNO);
        doctorsalesProjectionMap.put(DoctorSalesItem.KEY_PARTY_NAME, DoctorSalesItem.KEY_PARTY_NAME);
        doctorsalesProjectionMap.put(DoctorSalesItem.KEY_PRODUCT, DoctorSalesItem.KEY_PRODUCT);
        doctorsalesProjectionMap.put(DoctorSalesItem.KEY_RATE, DoctorSalesItem.KEY_RATE);
        doctorsalesProjectionMap.put(DoctorSalesItem.KEY_QTY, DoctorSalesItem.KEY_QTY);
        doctorsalesProjectionMap.put(DoctorSalesItem.KEY_AMOUNT, DoctorSalesItem.KEY_AMOUNT);
        doctorsalesProjectionMap.put(DoctorSalesItem.KEY_DATE, DoctorSalesItem.KEY_DATE);





    }



    /**
     * Owns the schema. SQLiteOpenHelper calls onCreate once when the file is first created and
     * onUpgrade when the stored version is lower than DATABASE_VERSION. It runs either inside a
     * transaction, so a failing statement rolls back every table created in that call.
     */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            // Fixed file name with a null CursorFactory, so the default cursor class is used. The
            // version argument is what decides whether onCreate or onUpgrade runs on open.
            super(context, "QwikCell", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Builds and executes one CREATE TABLE per table. Column definitions are assembled
            // from the DTO key constants, so each constant's value is a column name. Every
            // fragment ends in a comma except the last one of its table. A column appended after
            // that one needs the comma moved, or execSQL throws a syntax error and the whole
            // transaction rolls back.
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("CREATE TABLE ");
            strBuilder.append("category");
            strBuilder.append('(');
            // AUTOINCREMENT makes SQLite record the highest id in sqlite_sequence and never reuse
            // one: after rows 1 to 5 are deleted, the next insert still gets id 6.
            String id = CategoryItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            // NUMBER contains none of SQLite's INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB
            // substrings, so these columns get NUMERIC affinity. A string "42" written to them is
            // stored as the integer 42, while "4a" stays text.
            String categoryId = CategoryItem.KEY_CATEGORY_ID + " NUMBER , ";
            String parentId= CategoryItem.KEY_PARENTID+ " NUMBER , ";
            String name= CategoryItem.KEY_NAME+" TEXT , ";
            String category_time=CategoryItem.KEY_TIME+" TEXT , ";
            String positionId=CategoryItem.KEY_POSTION+" NUMBER , ";
            String level=CategoryItem.KEY_LEVEL+" NUMBER , ";
            String imageUrl=CategoryItem.KEY_IMAGE+" TEXT , ";
            String layout=CategoryItem.KEY_LAYOUT+" TEXT , ";
            // Last fragment of the category list, so it has no trailing comma; the ')' appended
            // after the concatenation closes the statement.
            String childrenData = CategoryItem.KEY_CHILDREN_COUNT+" NUMBER";
            // The concatenation order, not the order of the declarations above, fixes the table's
            // column order.
            strBuilder.append(id + categoryId +parentId+name+category_time
                    + positionId+level+imageUrl+layout+ childrenData);
            strBuilder.append(')');
            db.execSQL(strBuilder.toString());

            // A fresh builder is needed because the category text has already been executed and
            // would otherwise prefix the next statement.
            strBuilder = new StringBuilder();
            strBuilder.append("CREATE TABLE ");
            strBuilder.append("product");
            strBuilder.append('(');
            String product_id = ProductItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            String P_productId = ProductItem.KEY_PRODUCT_ID + " NUMBER , ";
            String P_type= ProductItem.KEY_TYPE+ " TEXT , ";
            String P_sku= ProductItem.KEY_SKU+" TEXT , ";
            String P_name=ProductItem.KEY_NAME+" TEXT , ";
            String P_description=ProductItem.KEY_DESCRIPTION+" TEXT , ";
            String P_shortdescription=ProductItem.KEY_SHORTDESCRIPTION+" TEXT , ";
            // isFav, catId and several other flags are TEXT. A selection such as isFav = 1 still
            // matches a stored '1', because SQLite applies the column's TEXT affinity to the
            // numeric literal before comparing.
            String isFav=ProductItem.KEY_ISFAV+" TEXT , ";
            String CatId=ProductItem.KEY_CATID+" TEXT , ";
            String P_time=ProductItem.KEY_TIME+" TEXT , ";
            String AssocItem=ProductItem.KEY_ASSOC_PROD+" TEXT , ";
            String Price=ProductItem.KEY_PRICE+" NUMBER , ";
            String Image=ProductItem.KEY_IMAGE+" TEXT , ";
            String Created=ProductItem.KEY_CREATED_AT+" TEXT , ";
            String updated=ProductItem.KEY_UPDATED_AT+" TEXT , ";
            String user=ProductItem.KEY_USER+" TEXT, ";
            String emailid=ProductItem.KEY_EMAIL+" TEXT , ";
            // qty is TEXT in this table, so ORDER BY on it compares strings: '10' sorts before
            // '9'.
            String qty=ProductItem.KEY_QTY+" TEXT , ";
            String videoUrl=ProductItem.KEY_VIDEOURL+" TEXT , ";
            String link=ProductItem.KEY_LINK+" TEXT , ";
            String no_days=ProductItem.KEY_NO_OF_DAYS+" TEXT , ";
            String plan_type=ProductItem.KEY_PLAN_TYPE+" TEXT , ";
            String visibility=ProductItem.KEY_VISIBILITY+" NUMBER , ";
            // Only fragment without a comma, so it must remain last in the concatenation below.
            String postion=ProductItem.KEY_POSITION+" NUMBER  ";


            // Joins the twenty-four product column definitions into one list.
            strBuilder.append(product_id + P_productId +P_type+P_sku+P_name+P_description+P_shortdescription+isFav+CatId
                    + P_time+AssocItem+Price+Image+Created+updated+user+emailid+qty+videoUrl+link+no_days
                    +plan_type+visibility+postion );
            strBuilder.append(')');
            db.execSQL(strBuilder.toString());

            // favProduct gets the same twenty-four ProductItem columns as product. Plan type,
            // days, visibility and link are appended in a different order, which matters only to
            // code that reads columns by position.
            StringBuilder fav_product_builder = new StringBuilder();
            fav_product_builder.append("CREATE TABLE ");
            fav_product_builder.append("favProduct");
            fav_product_builder.append('(');
            String fav_product_id = ProductItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            String fav_P_productId = ProductItem.KEY_PRODUCT_ID + " NUMBER , ";
            String fav_P_type= ProductItem.KEY_TYPE+ " TEXT , ";
            String fav_P_sku= ProductItem.KEY_SKU+" TEXT , ";
            String fav_P_name=ProductItem.KEY_NAME+" TEXT , ";
            String fav_P_description=ProductItem.KEY_DESCRIPTION+" TEXT , ";
            String fav_P_shortdescription=ProductItem.KEY_SHORTDESCRIPTION+" TEXT , ";
            String fav_isFav=ProductItem.KEY_ISFAV+" TEXT , ";
            String fav_CatId=ProductItem.KEY_CATID+" TEXT , ";
            String fav_P_time=ProductItem.KEY_TIME+" TEXT , ";
            String fav_AssocItem=ProductItem.KEY_ASSOC_PROD+" TEXT , ";
            String fav_Price=ProductItem.KEY_PRICE+" NUMBER , ";
            String fav_Image=ProductItem.KEY_IMAGE+" TEXT , ";
            String fav_Created=ProductItem.KEY_CREATED_AT+" TEXT , ";
            String fav_updated=ProductItem.KEY_UPDATED_AT+" TEXT , ";
            String fav_user=ProductItem.KEY_USER+" TEXT, ";
            // Fragments with no space after the comma are still valid SQL; the parser ignores the
            // spacing.
            String fav_emailid=ProductItem.KEY_EMAIL+" TEXT,";
            String fav_qty=ProductItem.KEY_QTY+" TEXT,";
            String fav_videoUrl=ProductItem.KEY_VIDEOURL+" TEXT , ";
            String fav_plan_type=ProductItem.KEY_PLAN_TYPE+" TEXT , ";
            String fav_no_days=ProductItem.KEY_NO_OF_DAYS+" TEXT , ";
            String fav_visibility=ProductItem.KEY_VISIBILITY+" NUMBER , ";
            String fav_link=ProductItem.KEY_LINK+" TEXT , ";
            String fav_postion=ProductItem.KEY_POSITION+" NUMBER  ";

            fav_product_builder.append(fav_product_id + fav_P_productId +fav_P_type+fav_P_sku+fav_P_name+fav_P_description+fav_P_shortdescription+fav_isFav+fav_CatId
                    + fav_P_time+fav_AssocItem+fav_Price+fav_Image+fav_Created+fav_updated+fav_user+fav_emailid+fav_qty+
                    fav_videoUrl+fav_plan_type+fav_no_days+fav_visibility+fav_link+fav_postion);
            fav_product_builder.append(')');
            db.execSQL(fav_product_builder.toString());

            strBuilder = new StringBuilder();
            strBuilder.append("CREATE TABLE ");
            strBuilder.append("productDetails");
            strBuilder.append('(');
            // productDetails keys rows by its own AUTOINCREMENT id. The product-id column carries
            // no UNIQUE constraint, so one product can have many rows here.
            String pid = PriceItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            String ProductId = PriceItem.KEY_PRODUCT_ID + " NUMBER , ";
            String Price1= PriceItem.KEY_PRICE+ " NUMBER , ";
            String Sizess= PriceItem.KEY_SIZE+" NUMBER , ";
            String index= PriceItem.KEY_INDEX+" NUMBER , ";
            String qtys= PriceItem.KEY_QTY+" NUMBER ,";

            String custom_value=PriceItem.KEY_CUSTOM_PRICE_VALUE+" NUMBER , ";



            String custom=PriceItem.KEY_CUSTOM_VALUE+" TEXT , ";

            String stock=PriceItem.KEY_STOCK+" NUMBER";

            // The literal "oq TEXT , " is spliced in between the index and qty fragments. Without
            // its trailing comma the qty definition would run into it and the statement would
            // fail.
            strBuilder.append(pid + ProductId +Price1+Sizess+index+"oq TEXT , "+qtys+custom_value+custom+stock);
            strBuilder.append(')');
            db.execSQL(strBuilder.toString());


            //PRODUCT IMAGES
            strBuilder = new StringBuilder();
            strBuilder.append("CREATE TABLE ");
            strBuilder.append("productImages");
            strBuilder.append('(');
            // Three columns: id, product id and image. They use PriceItem constants shared with
            // productDetails, so renaming one constant renames the column in both tables.
            String idd = PriceItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            String ProductId1 = PriceItem.KEY_PRODUCT_ID + " NUMBER , ";
            String Imgs= PriceItem.KEY_IMG+ " TEXT";

            strBuilder.append(idd + ProductId1 +Imgs);
            strBuilder.append(')');
            db.execSQL(strBuilder.toString());


            StringBuilder stOrder = new StringBuilder();
            stOrder.append("CREATE TABLE ");
            stOrder.append("ordert");
            stOrder.append('(');
            // The five literal columns time, pid, keys, pname and os are not declared here. They
            // are written straight into the append call below, between the typed fragments.
            String id5 = PriceItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ";
            String Price3= PriceItem.KEY_PRICE+ " NUMBER , ";
            String Qty= PriceItem.KEY_QTY+ " TEXT , ";
            String Imgs1= PriceItem.KEY_IMG+ " TEXT , ";
            String Sizess1= PriceItem.KEY_SIZE+" NUMBER ,";
            String pro_id= PriceItem.KEY_ATTR_ID1+" NUMBER ,";
            String optn_val= PriceItem.KEY_VALUE_ID1+" NUMBER, ";
            String pro_id2= PriceItem.KEY_ATTR_ID2+" NUMBER ,";
            String optn_val2= PriceItem.KEY_VALUE_ID2+" NUMBER, ";
            String unitprice= PriceItem.KEY_UNITPRICE+" NUMBER , ";
            String custom_order= PriceItem.KEY_CUSTOM_VALUE+" TEXT , ";
            String cus_value=PriceItem.KEY_CUSTOM_PRICE_VALUE+" NUMBER , ";
            // Stock is TEXT in ordert but NUMBER in productDetails, so the same PriceItem constant
            // has different affinities in the two tables.
            String Stocks=PriceItem.KEY_STOCK+" TEXT  ";

            // keys is declared UNIQUE and insert uses CONFLICT_REPLACE. Inserting a row whose keys
            // equals an existing row's deletes that row and adds the new one with a fresh
            // AUTOINCREMENT id: writing keys 'a' twice leaves one row, whose id moves from, say, 3
            // to 4. Rows with null keys never conflict, since SQLite treats NULLs in a UNIQUE
            // column as distinct.
            stOrder.append(id5 + "time NUMBER , "+Price3+Qty+"pid TEXT , keys TEXT UNIQUE, pname TEXT , "+Imgs1+"os TEXT , "+Sizess1+pro_id+optn_val+pro_id2+optn_val2+unitprice+custom_order+cus_value+Stocks);
            stOrder.append(')');
            db.execSQL(stOrder.toString());


            StringBuilder str_build = new StringBuilder();
            str_build.append("CREATE TABLE ");
            str_build.append("orderselected");
            str_build.append('(');
            String id6 = PriceItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ";
            String Qty_selected= PriceItem.KEY_QTY+ " TEXT  ";
            // orderselected has only id, time, pid and qty. pid is not UNIQUE, so repeated inserts
            // for the same pid add rows rather than replace them.
            str_build.append(id6 + "time NUMBER , pid TEXT  ,"+Qty_selected );
            str_build.append(')');
            db.execSQL(str_build.toString());



            StringBuilder strOrderList = new StringBuilder();
            strOrderList.append("CREATE TABLE ");
            strOrderList.append("orderlist");
            strOrderList.append('(');
            // Order rows get their own AUTOINCREMENT id. The separate order-id and increment-id
            // columns below are plain TEXT with no constraint.
            String order_id = SalesOrder.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ";
            String customer_id= SalesOrder.KEY_CUSTOMER_ID+ " NUMBER , ";
            String increID= SalesOrder.KEY_INCREMENT_ID+" TEXT , ";
            String parent_id= SalesOrder.KEY_PARENT_ID+" TEXT , ";
            String store_id= SalesOrder.KEY_STORE_ID+" NUMBER , ";
            // created-at and updated-at are each UNIQUE on their own. A REPLACE insert that
            // repeats either value deletes the row holding it. If the new row matches one row on
            // created-at and another on updated-at, SQLite deletes both, and only the new row
            // remains.
            String createdAt= SalesOrder.KEY_CREATED_AT+" TEXT UNIQUE, ";
            String updatedAt= SalesOrder.KEY_UPDATED_AT+" TEXT UNIQUE , ";
            String isActive= SalesOrder.KEY_IS_ACTIVE+" TEXT , ";
            String order_shipping= SalesOrder.KEY_SHIPPING_AMOUNT+" NUMBER , ";
            String grandTotal= SalesOrder.KEY_GRAND_TOTAL+" NUMBER ,";
            String totalpaid= SalesOrder.KEY_TOTAL_PAID+" NUMBER ,";
            String totalrefunded= SalesOrder.KEY_TOTAL_REFUNDED+" NUMBER, ";
            String totalqty= SalesOrder.KEY_TOTAL_QTY_ORDERED+" NUMBER ,";
            String totalinvoiced= SalesOrder.KEY_TOTAL_INVOICED+" NUMBER, ";
            String billingaddrId= SalesOrder.KEY_BILLING_ADDRESS_ID+" TEXT , ";
            String billingfname= SalesOrder.KEY_BILLING_FIRSTNAME+" TEXT , ";
            String billinglname= SalesOrder.KEY_BILLING_LASTNAME+" TEXT , ";
            String shipaddrId= SalesOrder.KEY_SHIPPING_ADDRESS_ID+" TEXT , ";
            String shipfname= SalesOrder.KEY_SHIPPING_FIRSTNAME+" TEXT ,";
            String shiplname= SalesOrder.KEY_SHIPPING_LASTNAME+" TEXT ,";
            String billingname= SalesOrder.KEY_BILLING_NAME+" TEXT, ";
            String shippingname= SalesOrder.KEY_SHIPPING_NAME+" TEXT ,";
            String status= SalesOrder.KEY_STATUS+" TEXT, ";
            String shippingmethod= SalesOrder.KEY_SHIPPING_METHOD+" TEXT , ";
            String custgroupId= SalesOrder.KEY_CUSTOMER_GROUP_ID+" TEXT , ";
            String custemail= SalesOrder.KEY_CUSTOMER_EMAIL+" TEXT , ";
            String custfname= SalesOrder.KEY_CUSTOMER_FIRSTNAME+" TEXT , ";
            String custlname= SalesOrder.KEY_CUSTOMER_LASTNAME+" TEXT ,";
            String custnote_notify= SalesOrder.KEY_CUSTOMER_NOTE_NOTIFY+" TEXT ,";
            String emailsent= SalesOrder.KEY_EMAIL_SENT+" TEXT, ";
            String order_id1= SalesOrder.KEY_ORDER_ID+" TEXT ,";
            String shipping_add= SalesOrder.KEY_SHIPPING_ADDRESS+" TEXT, ";
            String billing_address= SalesOrder.KEY_BILLING_ADDRESS+" TEXT , ";
            String items= SalesOrder.KEY_ITEMS+" TEXT , ";
            // payment is NUMBER while items and status history are TEXT. NUMERIC affinity stores
            // numeric-looking strings as numbers and keeps anything else as text.
            String payment= SalesOrder.KEY_PAYMENT+" NUMBER , ";
            String status_history= SalesOrder.KEY_STATUS_HISTORY+" TEXT ,";
            String city= SalesOrder.KEY_CITY+" TEXT, ";
            String postcode= SalesOrder.KEY_POSTCODE+" NUMBER , ";
            String countryId= SalesOrder.KEY_COUNTRY_ID+" NUMBER  ";


            // Joins the thirty-nine orderlist definitions. countryId is the only one without a
            // trailing comma and must stay last.
            strOrderList.append(order_id+customer_id+increID+parent_id+store_id+
                    createdAt+updatedAt+isActive+order_shipping+grandTotal+
                    totalpaid+totalrefunded+totalqty+totalinvoiced+billingaddrId+
                    billingfname+billinglname+shipaddrId+shipfname+shiplname+
                    billingname+shippingname+status+shippingmethod+
                    custgroupId+custemail+custfname+custlname+custnote_notify+emailsent+
                    order_id1+shipping_add+billing_address+items+payment+status_history+
                    city+postcode+countryId);
            strOrderList.append(')');
            db.execSQL(strOrderList.toString());


            StringBuilder strOrderInfo = new StringBuilder();
            strOrderInfo.append("CREATE TABLE ");
            strOrderInfo.append("orderinfo");
            strOrderInfo.append('(');
            // Written as the literal _id rather than a SalesOrderInfo constant, unlike the key
            // column of the other tables.
            String orderInfoId = "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ";
            String increment_id= SalesOrderInfo.KEY_INCREMENT_ID+ " TEXT, ";
            // item id is UNIQUE, so with the REPLACE insert a repeated item id replaces the
            // earlier row. Writing the same order items again leaves one row per item id.
            String item_id= SalesOrderInfo.KEY_ITEM_ID+" TEXT UNIQUE, ";
            String orderId= SalesOrderInfo.KEY_ORDER_ID+" TEXT , ";
            String createdAt_Item= SalesOrderInfo.KEY_CREATED_AT+" TEXT , ";
            String updatedAt_Item= SalesOrderInfo.KEY_UPDATED_AT+" TEXT , ";
            String productId= SalesOrderInfo.KEY_PRODUCT_ID+" TEXT , ";
            String productType= SalesOrderInfo.KEY_PRODUCT_TYPE+" TEXT , ";
            String skuId= SalesOrderInfo.KEY_SKU+" TEXT  , ";
            String item_name= SalesOrderInfo.KEY_NAME+" TEXT , ";
            String qtyOrdered= SalesOrderInfo.KEY_QTY_ORDERED+" NUMBER , ";
            String cost= SalesOrderInfo.KEY_COST+" NUMBER ,";
            String price= SalesOrderInfo.KEY_PRICE+" NUMBER , ";
            String basePrice= SalesOrderInfo.KEY_BASE_PRICE+" TEXT , ";
            String original_price= SalesOrderInfo.KEY_ORIGINAL_PRICE+" TEXT , ";
            String base_original_price= SalesOrderInfo.KEY_BASE_ORIGINAL_PRICE+" NUMBER , ";
            String discount_percent= SalesOrderInfo.KEY_DISCOUNT_PERCENT+" NUMBER ,";
            String product_image_id= SalesOrderInfo.KEY_PRODUCT_IMAGEID+" TEXT ,";
            String imageid= SalesOrderInfo.KEY_IMAGEID+" TEXT ,";
            String discountAmount= SalesOrderInfo.KEY_DISCOUNT_AMOUNT+" NUMBER  ";


            // The closing ")" is appended inside this same call rather than as a separate append.
            strOrderInfo.append(orderInfoId+increment_id+item_id+orderId+createdAt_Item+updatedAt_Item+productId+productType+skuId+item_name+qtyOrdered+
                    cost+price+basePrice+original_price+base_original_price+discount_percent+product_image_id+imageid+discountAmount+")");
            db.execSQL(strOrderInfo.toString());


            StringBuilder strOrderComment = new StringBuilder();
            strOrderComment.append("CREATE TABLE ");
            strOrderComment.append("ordercomment");
            strOrderComment.append('(');

            // ordercomment declares neither a PRIMARY KEY nor a UNIQUE column. Rows are identified
            // only by SQLite's implicit rowid, which insertWithOnConflict still returns, and the
            // REPLACE insert never finds a conflict, so every insert adds a row.
            String comment= SalesComment.KEY_COMMENT+ " TEXT, ";
            String comment_createdAt= SalesComment.KEY_CREATED_AT+" TEXT , ";
            String increment_id_comment= SalesComment.KEY_INCREMENT_ID+" TEXT  ,";
            String isCustomerNotified= SalesComment.KEY_IS_CUSTOMER_NOTIFIED+" TEXT  ,";
            String parent_id_comment= SalesComment.KEY_PARENT_ID+" TEXT  ," ;
            String comment_status= SalesComment.KEY_STATUS+" TEXT  ,";
            String commentUpdatedAt= SalesComment.KEY_UPDATED_AT+" TEXT  ";


            strOrderComment.append(comment+comment_createdAt+increment_id_comment+isCustomerNotified+parent_id_comment+comment_status+commentUpdatedAt+")");
            db.execSQL(strOrderComment.toString());




            // Three-column link table from a product id to an associated sku. Both columns have
            // NUMERIC affinity, so a sku written as the string '123' is stored as the integer 123.
            StringBuilder str_Associate = new StringBuilder();
            str_Associate.append("CREATE TABLE ");
            str_Associate.append("productAssSkus");
            str_Associate.append('(');
            String sku_assoc = InfoItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            String ProductId_sku_assoc = InfoItem.KEY_PRODUCT_ID + " NUMBER , ";
            String Prices= InfoItem.KEY_ASSOCIATED_SKU+ " NUMBER  ";

            str_Associate.append(sku_assoc + ProductId_sku_assoc +Prices);
            str_Associate.append(')');
            db.execSQL(str_Associate.toString());

            StringBuilder str_AssoOptions = new StringBuilder();
            str_AssoOptions.append("CREATE TABLE ");
            str_AssoOptions.append("productAssOptions");
            str_AssoOptions.append('(');
            String optn = AssociatedItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            // Product ids here are TEXT, while productAssSkus stores them as NUMBER. A join or
            // comparison across the two tables follows SQLite's affinity rules for mixed types.
            String conf_id = AssociatedItem.KEY_CONFIG_PROD_ID + " TEXT , ";
            String assoc_id= AssociatedItem.KEY_ASSOCIATED_PROD_ID+ " TEXT , ";
            String attr_id= AssociatedItem.KEY_ATTRIBUTE_ID+ " TEXT , ";
            String attr_code= AssociatedItem.KEY_ATTRIBUTE_CODE+ " TEXT , ";
            String attr_value= AssociatedItem.KEY_ATTRIBUTE_VALUE+ " NUMBER , ";
            String attr_value_lab= AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL+ " TEXT , ";
            String attr_code_lab= AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL+ " TEXT , ";
            // Price is TEXT in this table, unlike the NUMBER price columns of product and
            // productDetails.
            String price_assoc= AssociatedItem.KEY_PRICE+ " TEXT , ";
            String qty_assoc= AssociatedItem.KEY_QTY+ " NUMBER , ";
            String assoc_image= AssociatedItem.KEY_ASSOC_IMAGE+ " TEXT , ";
            String stock_count= AssociatedItem.KEY_STOCK1+ " TEXT , ";
            String stock_stat= AssociatedItem.KEY_STOCK2+ " TEXT , ";
            String index_stat= AssociatedItem.KEY_INDEX+ " NUMBER  ";


            // Joins the fourteen option columns and closes the statement with ")" in the same
            // call.
            str_AssoOptions.append(optn + conf_id +assoc_id+attr_id+attr_code
                    + attr_value+attr_value_lab+attr_code_lab+price_assoc
                    +qty_assoc+assoc_image+stock_count+stock_stat+index_stat+ ")");
            db.execSQL(str_AssoOptions.toString());


            //product Additional Attributes
            StringBuilder str_AddOptions = new StringBuilder();
            str_AddOptions.append("CREATE TABLE ");
            str_AddOptions.append("productaddattrs");
            str_AddOptions.append('(');
            // productaddattrs has id, product id, attribute code and value. Nothing is UNIQUE, so
            // repeated code/value pairs for one product become separate rows.
            String id_attr = AttrItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            String product_id_attr = AttrItem.KEY_PRODUCT_ID + " NUMBER , ";
            String attr_code_attr= AttrItem.KEY_ATTRIBUTE_CODE+ " TEXT ,  ";
            String attr_value_attr= AttrItem.KEY_ATTRIBUTE_VALUE+ " TEXT   ";

            str_AddOptions.append(id_attr + product_id_attr +attr_code_attr+attr_value_attr);
            str_AddOptions.append(')');

            db.execSQL(str_AddOptions.toString());

            //CUSTOMER
            StringBuilder customer = new StringBuilder();

            customer.append("CREATE TABLE ");
            customer.append("customer");
            customer.append('(');


            // Apart from the primary keys, the customer-address id is the only column in this
            // schema declared INTEGER; customer and group ids here are TEXT.
            String id_cust = Customer.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            String customerid_customer= Customer.KEY_CUSTOMER_ID+ " TEXT , ";
            String group_id_customer= Customer.KEY_GROUP_ID+ " TEXT , ";
            String group_name_customer= Customer.KEY_GROUP_NAME+ " TEXT , ";
            String firstname_customer= Customer.KEY_FIRSTNAME+ " TEXT , ";
            String middlename_customer= Customer.KEY_MIDDLENAME+ " TEXT , ";
            String lastname_customer= Customer.KEY_LASTNAME+ " TEXT , ";
            String email_customer= Customer.KEY_EMAIL+ " TEXT , ";
            String city_customer= Customer.KEY_CITY+ " TEXT , ";
            String postcode_customer= Customer.KEY_POSTCODE+ " TEXT , ";
            String company_customer= Customer.KEY_COMPANY+ " TEXT , ";
            String customeraddress_customer= Customer.KEY_CUSTOMER_ADDRESS_ID+ " INTEGER , ";
            String street_customer= Customer.KEY_STREET+ " TEXT , ";
            String telephone_customer= Customer.KEY_TELEPHONE+ " TEXT , ";
            String suffix_customer= Customer.KEY_SUFFIX+ " TEXT  ";


            // Joins the fifteen customer definitions. suffix is last and has no comma.
            customer.append(id_cust +customerid_customer +group_id_customer +group_name_customer + firstname_customer+ middlename_customer+
                    lastname_customer+ email_customer+city_customer+postcode_customer+
                    company_customer+customeraddress_customer+street_customer+telephone_customer+suffix_customer+ ")");
            db.execSQL(customer.toString());

            //CUSTOMER_GROUP
            StringBuilder stCustomerGroup = new StringBuilder();

            stCustomerGroup.append("CREATE TABLE ");
            stCustomerGroup.append("customergroup");
            stCustomerGroup.append('(');


            // customergroup holds id, group id and group code, all unconstrained except the key.
            String id_custgroup = CustomerGroup.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            String customer_groupid= CustomerGroup.KEY_GROUP_ID+ " TEXT , ";
            String customer_groupcode= CustomerGroup.KEY_GROUP_CODE+ " TEXT  ";

            stCustomerGroup.append(id_custgroup +customer_groupid + customer_groupcode+ ")");
            db.execSQL(stCustomerGroup.toString());


            //notification


            StringBuilder strBuilder_noti = new StringBuilder();
            strBuilder_noti.append("CREATE TABLE ");
            strBuilder_noti.append("notifications");
            strBuilder_noti.append('(');
            // The is-read flag is NUMBER, so a 0 or 1 is stored as an integer; time is kept as
            // TEXT.
            String id_notify = NotificationItem.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,";
            String type_msg= NotificationItem.KEY_TYPE_MSG+ " TEXT , ";
            String isRead_notify= NotificationItem.KEY_ISREAD_NOTIFY+ " NUMBER , ";
            String time_notify= NotificationItem.KEY_TIME+ " TEXT  ";

            strBuilder_noti.append(id_notify+type_msg+isRead_notify+time_notify);
            strBuilder_noti.append(')');
            db.execSQL(strBuilder_noti.toString());
            // Passes the generated notifications statement to the project's Log.d helper under a
            // fixed tag, after the table has been created.
            Log.d("GCM","strBuilder.toString() "+strBuilder_noti.toString());

            //doctor sales


            StringBuilder strBuilder_DoctorSales = new StringBuilder();
            strBuilder_DoctorSales.append("CREATE TABLE ");
            strBuilder_DoctorSales.append("doctorsalesinfo");
            strBuilder_DoctorSales.append('(');
            // The doctor-name column is NOT NULL with no default. Under CONFLICT_REPLACE, SQLite
            // falls back to ABORT for a NOT NULL violation when the column has no default, so an
            // insert without this column throws a SQLiteConstraintException out of DB.insert.
            String doc_name = DoctorSalesItem.KEY_DOCTOR_NAME + " TEXT NOT NULL,";
            String bill_no = DoctorSalesItem.KEY_BILLNO + " TEXT , ";
            String p_name= DoctorSalesItem.KEY_PARTY_NAME+ " TEXT , ";
            String product= DoctorSalesItem.KEY_PRODUCT+ " TEXT , ";
            String rate= DoctorSalesItem.KEY_RATE+ " TEXT , ";
            String qty_sales= DoctorSalesItem.KEY_QTY+ " TEXT , ";
            String amount= DoctorSalesItem.KEY_AMOUNT+ " TEXT , ";
            String date= DoctorSalesItem.KEY_DATE+ " TEXT  ";

            strBuilder_DoctorSales.append(doc_name+bill_no+p_name+product+rate+qty_sales+amount+date);
            strBuilder_DoctorSales.append(')');
            db.execSQL(strBuilder_DoctorSales.toString());
            // Logs the doctorsalesinfo statement under the same tag used for notifications.
            Log.d("GCM","strBuilder.toString() "+strBuilder_DoctorSales.toString());

        }



        /**
         * SQLiteOpenHelper calls this only when the stored version is below DATABASE_VERSION, so
         * the inequality always holds when it runs. Every table is dropped and onCreate rebuilds
         * the schema, discarding all rows. A table added to onCreate also needs a DROP here;
         * otherwise its CREATE TABLE fails on the next upgrade because the table still exists.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion != newVersion) {
                // IF EXISTS keeps the drop from failing for a table an older schema never created.
                db.execSQL("DROP TABLE IF EXISTS category");
                db.execSQL("DROP TABLE IF EXISTS product");
                db.execSQL("DROP TABLE IF EXISTS favProduct");
                db.execSQL("DROP TABLE IF EXISTS productDetails");
                db.execSQL("DROP TABLE IF EXISTS productImages");
                db.execSQL("DROP TABLE IF EXISTS ordert");
                db.execSQL("DROP TABLE IF EXISTS productAssSkus");
                db.execSQL("DROP TABLE IF EXISTS productAssOptions");
                db.execSQL("DROP TABLE IF EXISTS productaddattrs");
                db.execSQL("DROP TABLE IF EXISTS customer");
                db.execSQL("DROP TABLE IF EXISTS customergroup");
                db.execSQL("DROP TABLE IF EXISTS orderselected");
                db.execSQL("DROP TABLE IF EXISTS notifications");
                db.execSQL("DROP TABLE IF EXISTS orderlist");
                db.execSQL("DROP TABLE IF EXISTS orderinfo");
                db.execSQL("DROP TABLE IF EXISTS ordercomment");
                db.execSQL("DROP TABLE IF EXISTS doctorsalesinfo");
                // Recreates all seventeen tables in the same upgrade transaction, so a failure
                // here leaves the previous schema in place.
                onCreate(db);
            }
        }
    }

    /**
     * Package-private and null until onCreate runs. Every data method reads it without a null
     * check.
     */
    OpenHelper openHelper;

    /**
     * Only constructs the helper. The database file is opened, and created if new, by the first
     * getReadableDatabase or getWritableDatabase call in a data method. Returning true tells the
     * system the provider loaded.
     */
    @Override
    public boolean onCreate() {
        openHelper = new OpenHelper(getContext());
        return true;
    }

    /**
     * Picks the table and its projection map from the match code, then lets SQLiteQueryBuilder
     * build the SELECT. selection, selectionArgs and sortOrder pass through unchanged; group-by
     * and having are always null.
     */
    @Override
    public Cursor query(
            Uri uri,String[] projection,String selection,String[] selectionArgs,String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        switch (sUriMatcher.match(uri)) {
            case CATEGORY:
                sqLiteQueryBuilder.setTables("category");
                sqLiteQueryBuilder.setProjectionMap(categoryProjectionMap);
                break;
            case PRODUCT:
                sqLiteQueryBuilder.setTables("product");
                sqLiteQueryBuilder.setProjectionMap(productProjectionMap);
                break;
            case PRODUCT_DETAILS:
                sqLiteQueryBuilder.setTables("productDetails");
                sqLiteQueryBuilder.setProjectionMap(productDetailsProjectionMap);
                break;

            case PRODUCT_IMAGES:
                sqLiteQueryBuilder.setTables("productImages");
                sqLiteQueryBuilder.setProjectionMap(productImagesProjectionMap);
                break;
            case FAVPRODUCT:
                sqLiteQueryBuilder.setTables("favProduct");
                sqLiteQueryBuilder.setProjectionMap(favProductProjectionMap);
                break;
            case ORDER:
                sqLiteQueryBuilder.setTables("ordert");
                sqLiteQueryBuilder.setProjectionMap(orderProjectionMap);
                break;

            case PRODUCT_ASSOCIATED_SKUS:
                sqLiteQueryBuilder.setTables("productAssSkus");
                sqLiteQueryBuilder.setProjectionMap(productassociatedskusProjectionMap);
                break;

            case PRODUCT_ASSOCIATED_OPTIONS:
                sqLiteQueryBuilder.setTables("productAssOptions");
                sqLiteQueryBuilder.setProjectionMap(productoptionsProjectionMap);
                break;

            case PRODUCT_ADDITIONAL_ATTRIBUTES:
                sqLiteQueryBuilder.setTables("productaddattrs");
                sqLiteQueryBuilder.setProjectionMap(productadditionattrsProjectionMap);
                break;

            case CUSTOMER:
                sqLiteQueryBuilder.setTables("customer");
                sqLiteQueryBuilder.setProjectionMap(customerProjectionMap);
                break;

            case CUSTOMER_GROUP:
                sqLiteQueryBuilder.setTables("customergroup");
                sqLiteQueryBuilder.setProjectionMap(customerGroupProjectionMap);
                break;

            case ORDER_SELECTED:
                sqLiteQueryBuilder.setTables("orderselected");
                sqLiteQueryBuilder.setProjectionMap(orderSelectionMap);
                break;

            case NOTIFICATION:
                sqLiteQueryBuilder.setTables("notifications");
                sqLiteQueryBuilder.setProjectionMap(notificationProjectionMap);
                break;
            case ORDER_LIST:
                sqLiteQueryBuilder.setTables("orderlist");
                sqLiteQueryBuilder.setProjectionMap(orderlistProjectionMap);
                break;
            case ORDER_INFO:
                sqLiteQueryBuilder.setTables("orderinfo");
                sqLiteQueryBuilder.setProjectionMap(orderinfoProjectionMap);
                break;
            case ORDER_COMMENT:
                sqLiteQueryBuilder.setTables("ordercomment");
                sqLiteQueryBuilder.setProjectionMap(ordercommentProjectionMap);
                break;
            case DOCTOR_SALES:
                sqLiteQueryBuilder.setTables("doctorsalesinfo");
                sqLiteQueryBuilder.setProjectionMap(doctorsalesProjectionMap);
                break;

            // Throws before any database is opened, so an unknown URI has no side effects here.
            default:
                throw new IllegalArgumentException("Unknown URI "+uri);
        }
        // getReadableDatabase returns the writable connection unless the database can only be
        // opened read-only.
        SQLiteDatabase db = openHelper.getReadableDatabase();
        // With a projection map set, a null projection selects every column in the map. A
        // projection naming a key absent from the map, such as an orderlist column asked of the
        // customer URI, is rejected by SQLiteQueryBuilder with IllegalArgumentException before
        // SQLite runs.
        Cursor c = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs,
                null,null,sortOrder);
        // Registers the cursor for changes at the request URI and below it. A later notifyChange
        // from delete or update on the same URI, or from insert on a URI under it, reaches the
        // cursor's content observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Deletes rows of the matched table with the caller's selection; a null selection removes
     * every row of that table. Returns the number of rows SQLite reports as deleted.
     */
    @Override
    public int delete(Uri uri,String selection,String[] selectionArgs) {
        int count=0;
        // Opened before the switch, so even an unknown URI opens the database, and creates it on
        // first use, before the exception is thrown.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)){
            case CATEGORY:
                count = db.delete("category", selection,selectionArgs);
                break;

            case PRODUCT:
                count = db.delete("product", selection,selectionArgs);
                break;

            case PRODUCT_DETAILS:
                count = db.delete("productDetails", selection,selectionArgs);
                break;

            case PRODUCT_IMAGES:
                count = db.delete("productImages", selection,selectionArgs);
                break;

            case FAVPRODUCT:
                count = db.delete("favProduct", selection,selectionArgs);
                break;

            case ORDER:
                count = db.delete("ordert", selection,selectionArgs);
                break;

            case PRODUCT_ASSOCIATED_SKUS:
                count = db.delete("productAssSkus", selection,selectionArgs);
                break;

            case PRODUCT_ASSOCIATED_OPTIONS:
                count = db.delete("productAssOptions", selection,selectionArgs);
                break;

            case PRODUCT_ADDITIONAL_ATTRIBUTES:
                count = db.delete("productaddattrs", selection,selectionArgs);
                break;
            case CUSTOMER:
                count = db.delete("customer", selection,selectionArgs);
                break;
            case CUSTOMER_GROUP:
                count = db.delete("customergroup", selection,selectionArgs);
                break;

            case ORDER_SELECTED:
                count = db.delete("orderselected", selection,selectionArgs);
                break;

            case ORDER_LIST:
                count = db.delete("orderlist", selection,selectionArgs);
                break;

            case ORDER_INFO:
                count = db.delete("orderinfo", selection,selectionArgs);
                break;

            case ORDER_COMMENT:
                count = db.delete("ordercomment", selection,selectionArgs);
                break;

            case DOCTOR_SALES:
                count = db.delete("doctorsalesinfo", selection,selectionArgs);
                break;

            case NOTIFICATION:
                count = db.delete("notifications", selection,selectionArgs);
                break;

            default:
                // Thrown before notifyChange, so no observer is told about an unmatched URI.
                throw new IllegalArgumentException("Unknown URI "+uri);
        }
        // Runs even when count is 0, so observers may requery after a delete that removed nothing.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Every code maps to a vnd.android.cursor.dir type, meaning a set of rows. Since no matcher
     * path takes an id segment, there is no single-row cursor.item type.
     */
    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)){
            case CATEGORY:
                return "vnd.android.cursor.dir/category";
            case PRODUCT:
                return "vnd.android.cursor.dir/product";
            case PRODUCT_DETAILS:
                return "vnd.android.cursor.dir/productDetails";
            case PRODUCT_IMAGES:
                return "vnd.android.cursor.dir/productImages";
            case FAVPRODUCT:
                return "vnd.android.cursor.dir/favProduct";
            case ORDER:
                return "vnd.android.cursor.dir/ordert";
            case PRODUCT_ASSOCIATED_SKUS:
                return "vnd.android.cursor.dir/productAssSkus";
            case PRODUCT_ASSOCIATED_OPTIONS:
                return "vnd.android.cursor.dir/productAssOptions";
            case PRODUCT_ADDITIONAL_ATTRIBUTES:
                return "vnd.android.cursor.dir/productaddattrs";
            case CUSTOMER:
                return "vnd.android.cursor.dir/customer";
            case CUSTOMER_GROUP:
                return "vnd.android.cursor.dir/customergroup";
            case ORDER_SELECTED:
                return "vnd.android.cursor.dir/orderselected";
            case NOTIFICATION:
                return "vnd.android.cursor.dir/notifications";
            case ORDER_LIST:
                return "vnd.android.cursor.dir/orderlist";
            case ORDER_INFO:
                return "vnd.android.cursor.dir/orderinfo";
            case ORDER_COMMENT:
                return "vnd.android.cursor.dir/ordercomment";
            case DOCTOR_SALES:
                return "vnd.android.cursor.dir/doctorsalesinfo";

            default:

                throw new IllegalArgumentException("Unknown URI "+uri);
        }
    }

    /**
     * Inserts one row into the matched table with CONFLICT_REPLACE. It returns the row's URI,
     * notifies observers of it, and throws for an unknown URI or a failed insert.
     */
    @Override
    public Uri insert(Uri uri,ContentValues values) {
        // Each comparison calls match again. The combined check throws for NO_MATCH before
        // getWritableDatabase runs, so an unknown URI never opens the database. The switch default
        // below repeats the same throw.
        if(sUriMatcher.match(uri)!=CATEGORY&&sUriMatcher.match(uri)!=PRODUCT&&
                sUriMatcher.match(uri)!=PRODUCT_DETAILS&&sUriMatcher.match(uri)!=PRODUCT_IMAGES&&
                sUriMatcher.match(uri)!=FAVPRODUCT&&sUriMatcher.match(uri)!=ORDER&&sUriMatcher.match(uri)!=PRODUCT_ASSOCIATED_SKUS&&
                sUriMatcher.match(uri)!=PRODUCT_ASSOCIATED_OPTIONS&&sUriMatcher.match(uri)!=PRODUCT_ADDITIONAL_ATTRIBUTES&&
                sUriMatcher.match(uri)!=CUSTOMER&&sUriMatcher.match(uri)!=CUSTOMER_GROUP&&sUriMatcher.match(uri)!=ORDER_SELECTED
                &&sUriMatcher.match(uri)!=NOTIFICATION&&sUriMatcher.match(uri)!=ORDER_LIST&&sUriMatcher.match(uri)!=

                ORDER_INFO&&sUriMatcher.match(uri)!=ORDER_COMMENT&& sUriMatcher.match(uri)!=

                DOCTOR_SALES)
        {
            throw new IllegalArgumentException("Unknown URI "+uri);
        }

        SQLiteDatabase db = openHelper.getWritableDatabase();
        long rowID;
        switch (sUriMatcher.match(uri)){
            case CATEGORY:
                // CONFLICT_REPLACE lets a row that collides on a UNIQUE or PRIMARY KEY column
                // replace the existing row instead of failing. Passing an existing id in values
                // overwrites that row under a new rowid.
                rowID = db.insertWithOnConflict(
                        "category",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                // insertWithOnConflict returns -1 on failure, so only a positive row id produces a
                // URI. For id 7 the result is Constant.CATEGORY_CONTENT_URI with "/7" appended.
                if(rowID>0){
                    // If Constant's URI is this provider's category URI, the id segment makes the
                    // returned URI unmatched by sUriMatcher, so it cannot be passed back to query,
                    // update or delete here.
                    Uri _uri = ContentUris.withAppendedId(Constant.CATEGORY_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                // Reached only when rowID is not positive; the switch is left and the final throw
                // reports the failure.
                break;

            case PRODUCT:
                rowID = db.insertWithOnConflict(
                        "product",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.PRODUCT_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;

            case PRODUCT_DETAILS:
                rowID = db.insertWithOnConflict(
                        "productDetails",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.PRODUCT_DETAILS_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;

            case PRODUCT_IMAGES:
                rowID = db.insertWithOnConflict(
                        "productImages",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.PRODUCT_IMAGES_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;

            case FAVPRODUCT:
                rowID = db.insertWithOnConflict(
                        "favProduct",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.FAVPRODUCT_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;

            case ORDER:
                // With the UNIQUE keys column, a repeated keys value returns the URI of a new row
                // id, and the row under the old id is gone.
                rowID = db.insertWithOnConflict(
                        "ordert",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.ORDER_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;

            case PRODUCT_ASSOCIATED_SKUS:
                rowID = db.insertWithOnConflict(
                        "productAssSkus",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.PRODUCT_ASSOCIATED_SKUS_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;

            case PRODUCT_ASSOCIATED_OPTIONS:
                rowID = db.insertWithOnConflict(
                        "productAssOptions",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;

            case PRODUCT_ADDITIONAL_ATTRIBUTES:
                rowID = db.insertWithOnConflict(
                        "productaddattrs",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.PRODUCT_ADDITIONAL_ATTRIBUTES_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;

            case CUSTOMER:
                rowID = db.insertWithOnConflict(
                        "customer",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.CUSTOMER_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;
            case CUSTOMER_GROUP:
                rowID = db.insertWithOnConflict(
                        "customergroup",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.CUSTOMER_GROUP_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;


            case ORDER_SELECTED:
                // orderselected has no UNIQUE column besides its key, so this replaces a row only
                // when values carries an existing id.
                rowID = db.insertWithOnConflict(
                        "orderselected",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.ORDER_SELECTED_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                    return _uri;
                }
                break;

            case NOTIFICATION:
                rowID = db.insertWithOnConflict(
                        "notifications",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.NOTIFICATION_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);

                    return _uri;
                }
                break;

            case ORDER_LIST:
                // A repeated created-at or updated-at value makes this insert delete the matching
                // rows, then return the new row's id.
                rowID = db.insertWithOnConflict(
                        "orderlist",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.ORDER_LIST_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);

                    return _uri;
                }
                break;

            case ORDER_INFO:
                // Passes a fixed trace message to the project's Log.d helper before the orderinfo
                // insert.
                Log.d("DB"," DB.java savesalesOrderItemEntity  inside case orderinfo  ");
                // A repeated item id replaces the earlier orderinfo row rather than raising a
                // constraint error.
                rowID = db.insertWithOnConflict(
                        "orderinfo",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.ORDER_INFO_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);

                    return _uri;
                }
                break;

            case ORDER_COMMENT:
                Log.d("DB"," DB.java orderhistoryEntity  inside case orderComment  ");
                // ordercomment has no unique constraint, so REPLACE never applies and each call
                // adds a row; rowID is SQLite's implicit rowid.
                rowID = db.insertWithOnConflict(
                        "ordercomment",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.ORDER_COMMENT_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);

                    return _uri;
                }

                break;
            case DOCTOR_SALES:
                // Logs the same fixed message text as the ordercomment branch.
                Log.d("DB"," DB.java orderhistoryEntity  inside case orderComment  ");
                // A missing doctor-name value makes this call throw rather than return -1, because
                // a NOT NULL violation with no default is not resolved by REPLACE.
                rowID = db.insertWithOnConflict(
                        "doctorsalesinfo",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(rowID>0){
                    Uri _uri = ContentUris.withAppendedId(Constant.DOCTOR_SALES_CONTENT_URI,rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);

                    return _uri;
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown URI "+uri);
        }
        // Reached only after a matched case whose insert gave rowID <= 0. Callers get
        // IllegalArgumentException, never a null Uri.
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Updates rows of the matched table with the caller's selection; a null selection updates
     * every row. Returns SQLite's count of changed rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count=0;
        // Opened before the switch, so even an unmatched URI opens, and may create, the database.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)){
            case CATEGORY:
                count = db.update("category", values, selection, selectionArgs);
                break;
            case PRODUCT:
                count = db.update("product", values, selection, selectionArgs);
                break;
            case PRODUCT_DETAILS:
                count = db.update("productDetails", values, selection, selectionArgs);
                break;

            case PRODUCT_IMAGES:
                count = db.update("productImages", values, selection, selectionArgs);
                break;

            case FAVPRODUCT:
                count = db.update("favProduct", values, selection, selectionArgs);
                break;

            case ORDER:
                count = db.update("ordert", values, selection, selectionArgs);
                break;

            case PRODUCT_ASSOCIATED_SKUS:
                count = db.update("productAssSkus", values, selection, selectionArgs);
                break;

            case PRODUCT_ASSOCIATED_OPTIONS:
                count = db.update("productAssOptions", values, selection, selectionArgs);
                break;

            case PRODUCT_ADDITIONAL_ATTRIBUTES:
                count = db.update("productaddattrs", values, selection, selectionArgs);
                break;
            case CUSTOMER:
                count = db.update("customer", values, selection, selectionArgs);
                break;
            case CUSTOMER_GROUP:
                count = db.update("customergroup", values, selection, selectionArgs);
                break;
            case ORDER_SELECTED:
                count = db.update("orderselected", values, selection, selectionArgs);
                break;
            case NOTIFICATION:
                count = db.update("notifications", values, selection, selectionArgs);
                break;
            case ORDER_LIST:
                count = db.update("orderlist", values, selection, selectionArgs);
                break;
            case ORDER_INFO:
                count = db.update("orderinfo", values, selection, selectionArgs);
                break;
            case ORDER_COMMENT:
                count = db.update("ordercomment", values, selection, selectionArgs);
                break;
            case DOCTOR_SALES:
                count = db.update("doctorsalesinfo", values, selection, selectionArgs);
                break;
            default:
                // Unlike the other methods, an unknown URI does not throw here: the caller gets
                // -1.
                count = -1;
                break;

        }
        // Runs for every outcome, including count 0 and the -1 unmatched case, so observers of the
        // given URI are notified even when nothing changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
