package in.wellenix.sellqwik.Praser;

import android.content.ContentValues;
import android.content.Context;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.AttrItem;
import in.wellenix.sellqwik.DTO.CategoryItem;
import in.wellenix.sellqwik.DTO.Customer;
import in.wellenix.sellqwik.DTO.CustomerGroup;
import in.wellenix.sellqwik.DTO.ImgDetails;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.DTO.SalesComment;
import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.DTO.SalesOrderInfo;
import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Holds no instance state: every collection and counter is static, so the instance methods
 * parseTierPrice, parseAssociatedProductsOptions and parseCustomerGroups write to the same shared
 * results as the static methods, and any two callers running at once would share them too.
 */
public class Parser {

    private static final String TAG = null;
    /**
     * Running record counter shared by parseProducts and parseProductList. parseProducts resets it
     * to zero only when it has to create productList, and parseAndSaveProducts resets it before
     * every save, where it also serves as the next free slot in productValueList.
     */
    static int position;
    /**
     * Orders kept by parseOrders, keyed by increment id, holding SalesOrder values. It is created
     * on first use and never set back to null in this class, so a second parseOrders call adds to
     * the orders left by the first.
     */
    public static  Hashtable orderList;
    /**
     * Product details by product id, filled by parseProductsInfo. It is created once and never
     * cleared here, so details from earlier calls stay and a repeated product id replaces the
     * earlier entry.
     */
    static Hashtable<String, ProductItem> productInfoList;
    /**
     * Active products by product id, built by parseProducts. When it is non-null on entry, new
     * products are merged into it and position keeps counting from where the last call stopped
     * instead of restarting at zero.
     */
    public static Hashtable<String, ProductItem> productList;
    public static Hashtable<String, ProductItem> productList1;
    public static ArrayList<ProductItem> productarrayList;
    /**
     * Category id to a CategoryItem carrying a full image URL, filled by parseCategoryInfo and
     * never cleared here, so several calls merge into one map.
     */
    static Hashtable<String, CategoryItem> categoryInfoList;
    /**
     * Image file name to image URL, filled by parseProductImgs. It is never reset in this class,
     * so entries from earlier products remain until something else sets it to null.
     */
    public static Hashtable<String, String> imgInfoList;
    /**
     * Customers from parseCustomers, keyed by customer address id, or by customer id when a record
     * has no address id; a raw Hashtable whose values are Customer objects.
     */
    public static Hashtable customerList;
    /**
     * Group id to CustomerGroup, filled by parseCustomerGroups and never cleared here.
     */
    static Hashtable customerGroupList;
    /**
     * Login details read from preferences at the start of every parseOrders call; its shop name
     * and city are compared with each order's customer names to decide whether the order is kept.
     */
    static UserLoginDTO dto;
    /**
     * Orders from parseOrderInfo keyed by customer id, customer first name or shipping address id,
     * whichever of those is present first on the order.
     */
    public static Hashtable salesInfoorderList;
    /**
     * Status-history list that parseOrderStatusHistory appends to and returns. Callers set it to
     * null before each order so that order gets a fresh list instead of one that also holds the
     * comments of orders parsed before it.
     */
    public static ArrayList<SalesComment> salesorderstatushistoryEntity;
    /**
     * Order-line list that parseOrderItem appends to and returns. Callers set it to null before
     * each order so the returned list holds only that order's lines; the list already handed to an
     * earlier order is left as it is.
     */
    public static ArrayList<SalesOrderInfo> salesorderitemEntity;
    /**
     * Rows for the associated-options table, appended by the three-argument parseAssociatedSkus.
     * Both save methods set it to null at their start, and parseAndSaveProducts bulk-inserts
     * whatever it holds once the product rows are saved.
     */
    public static ArrayList<ContentValues> associatedList;
    /**
     * Category rows collected by parseCategories. parseAndSaveCategories creates it before
     * parsing, because parseCategories adds to it without creating it, and drops it after a
     * successful insert.
     */
    public static ArrayList<ContentValues> categoryList;


    /**
     * Fixed-size array of product rows indexed by position. parseAndSaveProducts sizes it to the
     * top-level property count of the response before parseProductList fills it slot by slot.
     */
    static ContentValues[] productValueList;

    /**
     * Parses a category tree and bulk-inserts each distinct category record as one row of the
     * category table. Both categoryList and associatedList are set to null first, and categoryList
     * is then recreated empty, so rows from an earlier call are never inserted a second time. An
     * insert failure is only logged and leaves the rows in categoryList.
     */
    public static void parseAndSaveCategories(Context context, SoapObject response) {
        categoryList = null;
        associatedList = null;
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        parseCategories(response);

        // A tree with no usable category records leaves the list empty and skips the insert
        // entirely.
        if (categoryList != null && categoryList.size() > 0) {
            try {
                // toArray with an array of the right size fills and returns that same array,
                // giving bulkInsert the ContentValues[] form it takes.
                ContentValues[] valueList = new ContentValues[categoryList.size()];
                valueList = categoryList.toArray(valueList);
                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving category list valueList length " + valueList.length);
                context.getContentResolver().bulkInsert(Constant.CATEGORY_CONTENT_URI, valueList);
                // Cleared only after a successful insert; when bulkInsert throws, the catch leaves
                // the rows in the list until the next call recreates it.
                categoryList = null;
            } catch (Exception e) {
                Log.d("RetrieveMainCategoryTask ","DB 7.0 reading product list  " + e);
            }
        }
    }

    /**
     * Recursively collects category rows into the shared categoryList and returns that same list.
     * A SoapObject child is descended into; a plain child marks this object as a category record
     * whose fields are then read by name. Each call has its own idList, so the several plain
     * children of one record add it once, while two separate records with the same id are both
     * added. Requires categoryList to be non-null, as parseAndSaveCategories arranges.
     */
    public static ArrayList<ContentValues> parseCategories(SoapObject response) {
        CategoryItem category;
        Log.d("RetrieveMainCategoryTask ","DB parseTree response " + response);
        Log.d("RetrieveMainCategoryTask ","DB parseTree response property count " + response.getPropertyCount());
        ArrayList<String> idList = new ArrayList<>();
        // The loop has no break after a record is read, so every plain child rebuilds the same
        // category; idList is what keeps those repeated builds from adding the record again.
        for (int i = 0; i < response.getPropertyCount(); i++) {
            Object obj = response.getProperty(i);
            if (obj instanceof SoapObject) {
                Log.d("RetrieveMainCategoryTask ", "DB parseTree inner parse ");
                parseCategories((SoapObject) obj);
            } else {
                category = new CategoryItem();
                try {
                    // A missing id leaves category.id null; idList never holds null, so the
                    // membership test passes and the other fields are still read, but the id check
                    // further down keeps the row out.
                    if (response.getProperty(CategoryItem.KEY_CATEGORY_ID) != null) {
                        category.id = response.getProperty(CategoryItem.KEY_CATEGORY_ID).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (idList != null && !idList.contains(category.id)) {

                    try {
                        if (response.getProperty(CategoryItem.KEY_NAME) != null) {
                            category.name = response.getProperty(CategoryItem.KEY_NAME).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(CategoryItem.KEY_PARENTID) != null) {
                            category.parentId = response.getProperty(CategoryItem.KEY_PARENTID).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A non-numeric or missing position or level leaves the field at its default.
                    try {
                        if (response.getProperty(CategoryItem.KEY_POSTION) != null) {
                            category.position = Integer.parseInt(response.getProperty(CategoryItem.KEY_POSTION).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(CategoryItem.KEY_LEVEL) != null) {
                            category.level = Integer.parseInt(response.getProperty(CategoryItem.KEY_LEVEL).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(CategoryItem.KEY_LAYOUT) != null) {
                            category.layout = response.getProperty(CategoryItem.KEY_LAYOUT).toString();
                            Log.d("onCreate", "CustomGridListActivity parser category.layout else" + category.layout + "category.name  " + category.name);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (response.getProperty(CategoryItem.KEY_IMAGE) != null) {
                            category.imageId = response.getProperty(CategoryItem.KEY_IMAGE).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // ContentValues accepts null values, so a category without an image, layout,
                    // name or parent still gets a row with those columns null, while level and
                    // position keep the CategoryItem defaults when they were missing or not
                    // numeric.
                    if (category.id != null) {
                        ContentValues values = new ContentValues();
                        if (category != null) {
                            values.put(CategoryItem.KEY_CATEGORY_ID, category.id);
                            values.put(CategoryItem.KEY_IMAGE, category.imageId);
                            values.put(CategoryItem.KEY_LEVEL, category.level);
                            values.put(CategoryItem.KEY_LAYOUT, category.layout);
                            values.put(CategoryItem.KEY_NAME, category.name);
                            Log.d("RetrieveMainCategoryTask ","DB parseTree category.name " + category.name);
                            values.put(CategoryItem.KEY_PARENTID, category.parentId);
                            values.put(CategoryItem.KEY_POSTION, category.position);
                            // Each row carries the parse time in milliseconds in the same time
                            // column that parseAndSaveProducts later updates for a category when
                            // its products are saved.
                            values.put(CategoryItem.KEY_TIME,System.currentTimeMillis());
                        }
                        // This second membership test is the one that records the id, so the later
                        // plain children of the same record skip both the field reads and the add.
                        if (idList != null && !idList.contains(category.id)) {
                            categoryList.add(values);
                            idList.add(category.id);
                        }
                    }
                }
            }
        }

        return categoryList;
    }

    /**
     * Recursively maps category id to a CategoryItem holding only its id and a full image URL.
     * Repeated plain children of one record rebuild and re-put the same item under the same key,
     * which leaves one entry; a record without an id is skipped. The map is shared and never reset
     * here, so results from several calls merge.
     */
    public static Hashtable<String, CategoryItem> parseCategoryInfo(SoapObject response) {
        if (categoryInfoList == null) {
            categoryInfoList = new Hashtable<>();
        }
        for (int i = 0; i < response.getPropertyCount(); i++) {
            Object obj = response.getProperty(i);
            if (obj instanceof SoapObject) {
                parseCategoryInfo((SoapObject) obj);
            } else {
                CategoryItem category = new CategoryItem();
                try {
                    if (response.getProperty(CategoryItem.KEY_CATEGORY_ID) != null) {
                        category.id = response.getProperty(CategoryItem.KEY_CATEGORY_ID).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (response.getProperty(CategoryItem.KEY_IMAGE) != null) {
                        // The full URL is the configured base URL, then the configured image path,
                        // then the image name from the record; with an image name "shoes.jpg" the
                        // stored value is those two constants followed by "shoes.jpg".
                        category.imageId = Constant.CAT_IMG_URL + Constant.CAT_IMG_PATH + response.getProperty(CategoryItem.KEY_IMAGE).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (category.id != null) {
                    categoryInfoList.put(category.id, category);
                }
            }
        }
        return categoryInfoList;
    }

    /**
     * Recursively collects Customer objects into the shared customerList and returns it. A
     * SoapObject child is descended into; each plain child rebuilds the current record as a
     * customer and puts it again under the same key, which leaves one entry per key. Hashtable
     * rejects null keys, so a record with neither an address id nor a customer id makes put throw
     * NullPointerException, which is not caught here and leaves the method.
     */
    public static Hashtable parseCustomers(SoapObject response) {
        Log.d("Parser", "parseCustomers ");

        Log.d("Parser", "parseCustomers customerList before if" + customerList);
        if (customerList == null) {
            Log.d("Parser", "parseCustomers customerList------" + customerList);
            customerList = new Hashtable<String, Customer>();
        }

        Log.d("Parser", "parseCustomers count " + response.getPropertyCount());
        // Nested objects recurse and plain children mark a customer record; because there is no
        // break, a record with ten plain properties is built and stored ten times under the same
        // key.
        for (int i = 0; i < response.getPropertyCount(); i++) {
            Object obj = response.getProperty(i);
            Log.d("Parser", "parseCustomers property " + obj);
            boolean instance = obj instanceof SoapObject;
            Log.d("Parser", "parseCustomers property instanceof SoapObject  " + instance + " i " + i);

            if (instance) {
                Log.d("Parser", "parseCustomers Instance of soap  ");
                parseCustomers((SoapObject) obj);
            } else {
                Customer customer = new Customer();
                try {
                    Log.d("Parser", "parseCustomers KEY_CUSTOMER_ID  " + response.getProperty(Customer.KEY_CUSTOMER_ID));
                    if (response.getProperty(Customer.KEY_CUSTOMER_ID) != null) {
                        customer.customerId = response.getProperty(Customer.KEY_CUSTOMER_ID).toString();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers firtsname  " + response.getProperty(Customer.KEY_FIRSTNAME));
                    if (response.getProperty(Customer.KEY_FIRSTNAME) != null) {

                        // First and last names are trimmed before being stored, unlike middle name
                        // and suffix, which keep the text as received.
                        customer.firstname = response.getProperty(Customer.KEY_FIRSTNAME).toString().trim();
                        Log.d("Parser", "parseCustomers xx firstname  " + customer.firstname + " " + customer.firstname.length());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers suffix  " + response.getProperty(Customer.KEY_SUFFIX));
                    if (response.getProperty(Customer.KEY_SUFFIX) != null) {
                        customer.suffix = response.getProperty(Customer.KEY_SUFFIX).toString();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers middlename  " + response.getProperty(Customer.KEY_MIDDLENAME));
                    if (response.getProperty(Customer.KEY_MIDDLENAME) != null) {
                        customer.middlename = response.getProperty(Customer.KEY_MIDDLENAME).toString();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Log.d("Parser", "parseCustomers lastname  " + response.getProperty(Customer.KEY_LASTNAME));
                    if (response.getProperty(Customer.KEY_LASTNAME) != null) {
                        customer.lastname = response.getProperty(Customer.KEY_LASTNAME).toString().trim();
                        Log.d("Parser", "parseCustomers xx lastname  " + customer.lastname + " " + customer.lastname.length());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers email  " + response.getProperty(Customer.KEY_EMAIL));
                    if (response.getProperty(Customer.KEY_EMAIL) != null) {
                        customer.email = response.getProperty(Customer.KEY_EMAIL).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (response.getProperty(Customer.KEY_GROUP_ID) != null) {
                        customer.group_id = response.getProperty(Customer.KEY_GROUP_ID).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Log.d("Parser", "parseCustomers city  " + response.getProperty(Customer.KEY_CITY));
                    if (response.getProperty(Customer.KEY_CITY) != null) {
                        customer.city = response.getProperty(Customer.KEY_CITY).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (response.getProperty(Customer.KEY_COMPANY) != null) {
                        customer.company = response.getProperty(Customer.KEY_COMPANY).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (response.getProperty(Customer.KEY_POSTCODE) != null) {
                        customer.postcode = response.getProperty(Customer.KEY_POSTCODE).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (response.getProperty(Customer.KEY_TELEPHONE) != null) {
                        customer.telephone = response.getProperty(Customer.KEY_TELEPHONE).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseCustomers addressID  " + response.getProperty(Customer.KEY_CUSTOMER_ADDRESS_ID));
                    if (response.getProperty(Customer.KEY_CUSTOMER_ADDRESS_ID) != null) {
                        customer.customeraddressId = response.getProperty(Customer.KEY_CUSTOMER_ADDRESS_ID).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Log.d("Parser", "parseCustomers STREET  " + response.getProperty(Customer.KEY_STREET));
                    if (response.getProperty(Customer.KEY_STREET) != null) {
                        customer.street = response.getProperty(Customer.KEY_STREET).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Log.d("Parser", "parseCustomers firtsname middlename " + customer.middlename);
                Log.d("Parser", "parseCustomers firtsname suffix " + customer.suffix);
                Log.d("Parser", "parseCustomers firtsname customer " + customer.firstname);
                Log.d("Parser", "parseCustomers firtsname email " + customer.email);
                Log.d("Parser", "parseCustomers firtsname custid " + customer.customerId);

                Log.d("Parser", "parseCustomers firtsname ADDRESSID " + customer.customeraddressId);
                Log.d("Parser", "parseCustomers firtsname POSTCODE "  + customer.postcode);
                Log.d("Parser", "parseCustomers firtsname company "   + customer.company);
                Log.d("Parser", "parseCustomers firtsname street "    + customer.street);
                // Address id takes priority as the key: a customer with address ids 7 and 8 gives
                // two entries, one per address, while a customer without an address id gives one
                // entry under the customer id.
                if (customer.customeraddressId != null) {
                    customerList.put(customer.customeraddressId, customer);
                } else {

                    customerList.put(customer.customerId, customer);
                }
            }
            Log.d("Parser", "parseCustomers customerList " + customerList);
            Log.d("Parser", "parseCustomers customerList.size() " + customerList.size());
        }
        return customerList;
    }

    /**
     * Counts how many times parseOrders has had to create orderList; the value is only written to
     * the log.
     */
    static int hash;


    /**
     * Recursively builds ProductItem objects into the shared productList, keeping only products
     * whose status is absent or "1". When productList is null it is created and position restarts
     * at zero; otherwise new products merge into the existing map. The loop has no break, so the
     * shared counter advances once per plain child rather than once per record, and the entry kept
     * for a record is its last build.
     */
    public static Hashtable<String, ProductItem> parseProducts(SoapObject response) {
        ProductItem product;
        Log.d("Parser", "parser property response  " + response);
        if (productList == null) {
            productList = new Hashtable<>();
            position = 0;
        }
        Log.d("Parser", "parser property count  " + response.getPropertyCount());

        // Each child is handled inside its own try, so an exception while building one record,
        // such as a put that fails, is logged and the loop goes on with the next child.
        for (int i = 0; i < response.getPropertyCount(); i++) {
            try {
                Object obj = response.getProperty(i);
                Log.d("Parser", "parser property obj  " + obj);

                if (obj instanceof Array) {
                    Log.d("Parser", "parser property instance of array  ");

                }

                if (obj instanceof SoapObject) {
                    Log.d("Parser", "parser property instanceOf soap  ");
                    parseProducts((SoapObject) obj);

                } else {
                    ProductItem product1 = new ProductItem();
                    product = product1;
                    try {
                        if (response.getProperty(ProductItem.KEY_PRODUCT_ID) != null) {
                            product.productId = response.getProperty(ProductItem.KEY_PRODUCT_ID).toString();
                        }
                        Log.d("Parser", "parser property productId  " + response.getProperty(ProductItem.KEY_PRODUCT_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(ProductItem.KEY_TYPE) != null) {
                            product.type = response.getProperty(ProductItem.KEY_TYPE).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(ProductItem.KEY_SKU) != null) {
                            product.sku = response.getProperty(ProductItem.KEY_SKU).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(ProductItem.KEY_NAME) != null) {
                            product.name = response.getProperty(ProductItem.KEY_NAME).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(ProductItem.KEY_DESCRIPTION) != null) {
                            product.description = response.getProperty(ProductItem.KEY_DESCRIPTION).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_PLAN_TYPE) != null) {
                            product.plan_type = response.getProperty(ProductItem.KEY_PLAN_TYPE).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_SHORTDESCRIPTION) != null) {
                            product.shortDescription = response.getProperty(ProductItem.KEY_SHORTDESCRIPTION).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_QTY) != null) {
                            // The cast succeeds only when the property object is an Integer; any
                            // other type, such as a text primitive, throws ClassCastException, the
                            // catch logs it and qty keeps its default.
                            product.qty = Integer.valueOf((Integer) response.getProperty(ProductItem.KEY_QTY));
                            Log.d("Parser", "parser int qty " + product.qty);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_PRICE) != null) {
                            // Price is parsed from its text and rounded to the nearest whole unit:
                            // "249.50" becomes 250 and "249.49" becomes 249, while text that is
                            // not a number throws and leaves price at its default.
                            double price=Double.parseDouble(response.getProperty(ProductItem.KEY_PRICE).toString());
                            product.price = Math.round(price);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_STATUS) != null) {
                            product.status = response.getProperty(ProductItem.KEY_STATUS).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The image is looked up with the category image key, so product records
                        // and category records are read with the same property name here.
                        if (response.getProperty(CategoryItem.KEY_IMAGE) != null) {
                            product.imageId = response.getProperty(CategoryItem.KEY_IMAGE).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS) != null) {
                            String associatedskus = response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS).toString();
                            Log.d("Parser", " parser product data" + associatedskus);
                            // On malformed or missing-dropdata JSON the decoder returns null;
                            // either way the product is left without an associated item list.
                            ArrayList<AssociatedItem> associatedItemList = parseAssociatedSkus(associatedskus);
                            Log.d("Parser", " parser product associatedItemList" + associatedItemList);
                            Log.d("Parser", " parser product associatedItemList  size" + associatedItemList.size());
                            if (associatedItemList != null) {
                                product.associatedItemList = associatedItemList;
                                Log.d("Parser", " parser product product.associatedItemList" + product.associatedItemList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every build takes the next position, repeated builds included: a record read
                    // through three plain children takes positions 0, 1 and 2, the map keeps the
                    // build holding 2, and the next record starts at 3.
                    product.position = position;
                    position++;

                    // Products with status "1" or no status are stored; any other status, such as
                    // "2", leaves the product out of the map although it has still used up a
                    // position. A missing product id makes put throw, which the per-child catch
                    // logs.
                    if (product.status != null) {
                        if (product.status.equals("1")) {
                            Log.d("Parser", " parser property putting in list  ");
                            productList.put(product.productId, product);
                        }

                    } else {
                        productList.put(product.productId, product);
                        Log.d("Parser", " parser property putting in list  ");
                    }

                }


            }catch(Exception e){
                Log.d("Parser", " parser property exception  " + e);

            }
        }
        Log.d("Parser", " parser property list return size  " + productList.size());
        return productList;
    }

    /**
     * Parses a product listing into ContentValues rows, bulk-inserts them into the product table
     * and, when a category id is given, writes the current time into that category's time column.
     * The row array and position are reset first so each call fills from slot zero. Any rows the
     * shared associatedList holds after parsing are then inserted into the associated-options
     * table.
     */
    public static void parseAndSaveProducts(Context context, SoapObject response, String categoryId){
        productValueList = null;
        associatedList = null;
        if (productValueList == null) {
            // One slot per top-level property of the response: a listing whose top object has 20
            // product children gets 20 slots, which parseProductList fills in record order.
            productValueList = new ContentValues[response.getPropertyCount()];
            position = 0;
        }
        parseProductList(context, response,categoryId);
        // The test looks at the array length, which is the top-level property count, not at how
        // many slots were actually filled.
        if (productValueList != null && productValueList.length > 0) {
            try {
                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving product list ");
                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving product list valueList " + productValueList);
                Log.d("RetrieveMainCategoryTask ","DB 7.0 saving product list valueList length " + productValueList.length);
                context.getContentResolver().bulkInsert(Constant.PRODUCT_CONTENT_URI, productValueList);
                // The category's time is written only after the product insert returned; if
                // bulkInsert throws, the catch skips this update as well.
                if (categoryId != null) {
                    ContentValues catData = new ContentValues();
                    catData.put(CategoryItem.KEY_TIME, System.currentTimeMillis());
                    context.getContentResolver().update(Constant.CATEGORY_CONTENT_URI, catData,
                            CategoryItem.KEY_CATEGORY_ID+" =?", new String[]{categoryId});
                }
                // Dropped only after a successful insert; a failed insert leaves the array in
                // place until the next call replaces it.
                productValueList = null;
            } catch (Exception e) {
                Log.d("RetrieveMainCategoryTask ","DB 7.0 reading product list  " + e);
            }
        }

        // associatedList was set to null at the start of this method, so only rows appended to it
        // after that point are inserted here.
        if (associatedList != null && associatedList.size() > 0) {
            Log.d("RetrieveMainCategoryTask ","DB 7.0 assItem productasscosiates associatedList size " + associatedList.size());
            try {
                ContentValues[] valueList = new ContentValues[associatedList.size()];
                valueList = associatedList.toArray(valueList);
                Log.d("RetrieveMainCategoryTask ","DB 7.0 assItem reading productasscosiates valueList " + valueList);
                Log.d("RetrieveMainCategoryTask ","DB 7.0 assItem reading productasscosiates valueList.length " + valueList.length);
                // Uses the content resolver of the application instance rather than the context
                // passed in.
                Wellenix.getInstance().getContentResolver().bulkInsert(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, valueList);
            } catch (Exception e) {
                Log.d("RetrieveMainCategoryTask ","DB 7.0 assItem saving productasscosiates list  " + e);
            }
        }
    }

    /**
     * Recursively turns product records into ContentValues rows stored in productValueList at the
     * shared position, and returns that array. Unlike parseProducts it stops at the first plain
     * child of a record, so each record is read once and takes exactly one position. Fields that
     * are absent are left out of the row, except quantity, which defaults to "0". productValueList
     * must already be allocated with enough slots, as parseAndSaveProducts does; writing past its
     * end throws and is logged by the per-child catch.
     */
    public static ContentValues[] parseProductList(Context context, SoapObject response, String categoryId) {
        ProductItem product;

        Log.d("Parser", "parser property response  " + response);
        Log.d("Parser", "parser property count  " + response.getPropertyCount());
        for (int i = 0; i < response.getPropertyCount(); i++) {
            try {
                Object obj = response.getProperty(i);
                Log.d("Parser", "parser property obj  " + obj);

                if (obj instanceof Array) {
                    Log.d("Parser", "parser property instance of array  ");
                }

                // A SoapObject child is a nested list or record and is walked with the same
                // category id, so products at any depth end up in the same array.
                if (obj instanceof SoapObject) {
                    Log.d("Parser", "parser property instanceOf soap  ");
                    parseProductList(context, (SoapObject) obj,categoryId);
                } else {
                    ContentValues values = new ContentValues();
                    ProductItem product1 = new ProductItem();
                    product = product1;
                    try {
                        if (response.getProperty(ProductItem.KEY_PRODUCT_ID) != null) {
                            product.productId = response.getProperty(ProductItem.KEY_PRODUCT_ID).toString();
                            values.put(ProductItem.KEY_PRODUCT_ID, response.getProperty(ProductItem.KEY_PRODUCT_ID).toString());
                        }
                        Log.d("Parser", "parser property productId  " + response.getProperty(ProductItem.KEY_PRODUCT_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(ProductItem.KEY_TYPE) != null) {
                            values.put(ProductItem.KEY_TYPE, response.getProperty(ProductItem.KEY_TYPE).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Log.d("Parser", "parser property KEY_VISIBILITY  " + response.getProperty(ProductItem.KEY_VISIBILITY));
                        if (response.getProperty(ProductItem.KEY_VISIBILITY) != null) {
                            values.put(ProductItem.KEY_VISIBILITY, response.getProperty(ProductItem.KEY_VISIBILITY).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The log call reads the link before the null check; if the link is absent
                        // its toString throws, the catch prints the trace, and no link column is
                        // added to the row.
                        if (response != null) {
                            Log.d("Parser", "parser property instance of link outside  " + response.getProperty(ProductItem.KEY_LINK).toString());
                        }
                        if (response.getProperty(ProductItem.KEY_LINK) != null) {
                            values.put(ProductItem.KEY_LINK, response.getProperty(ProductItem.KEY_LINK).toString());
                            Log.d("Parser", "parser property instance of link inside " + response.getProperty(ProductItem.KEY_LINK).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_NO_OF_DAYS) != null) {
                            values.put(ProductItem.KEY_NO_OF_DAYS, response.getProperty(ProductItem.KEY_NO_OF_DAYS).toString());
                            Log.d("Parser", "parser property instance of link inside " + response.getProperty(ProductItem.KEY_NO_OF_DAYS).toString());
                        }
                    } catch (Exception e) {
                        Log.d("Parser", "parser property instance of link Exception " + e);
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_SKU) != null) {
                            values.put(ProductItem.KEY_SKU, response.getProperty(ProductItem.KEY_SKU).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_PLAN_TYPE) != null) {
                            values.put(ProductItem.KEY_PLAN_TYPE, response.getProperty(ProductItem.KEY_PLAN_TYPE).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(ProductItem.KEY_NAME) != null) {
                            product.name = response.getProperty(ProductItem.KEY_NAME).toString();

                            values.put(ProductItem.KEY_NAME, response.getProperty(ProductItem.KEY_NAME).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(ProductItem.KEY_DESCRIPTION) != null) {
                            values.put(ProductItem.KEY_DESCRIPTION, response.getProperty(ProductItem.KEY_DESCRIPTION).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_SHORTDESCRIPTION) != null) {
                            values.put(ProductItem.KEY_SHORTDESCRIPTION, response.getProperty(ProductItem.KEY_SHORTDESCRIPTION).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Quantity is stored as text and defaults to "0" both when the property is
                    // null and when reading it throws, so every stored row carries a quantity
                    // column.
                    try {
                        if (response.getProperty(ProductItem.KEY_QTY) != null) {
                            Log.d("Parser", "parser int qty " + response.getProperty(ProductItem.KEY_QTY));
                            values.put(ProductItem.KEY_QTY, response.getProperty(ProductItem.KEY_QTY).toString());
                        } else {
                            values.put(ProductItem.KEY_QTY, "0");
                        }
                    } catch (Exception e) {
                        values.put(ProductItem.KEY_QTY, "0");
                        e.printStackTrace();
                    }

                    try {
                        if (response.getProperty(ProductItem.KEY_VIDEOURL) != null) {
                            values.put(ProductItem.KEY_VIDEOURL, response.getProperty(ProductItem.KEY_VIDEOURL).toString());
                            Log.d("Parser", "parser int qty product.videourl " + product.videourl);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    try {
                        // Price is stored as an unrounded Double, unlike parseProducts, which
                        // rounds it: "249.50" is stored as 249.5.
                        if (response.getProperty(ProductItem.KEY_PRICE) != null) {
                            Double price = Double.parseDouble(response.getProperty(ProductItem.KEY_PRICE).toString());
                            values.put(ProductItem.KEY_PRICE, price);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Status is read only for the filter further down and is not written into the
                    // row.
                    try {
                        if (response.getProperty(ProductItem.KEY_STATUS) != null) {
                            product.status = response.getProperty(ProductItem.KEY_STATUS).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.getProperty(CategoryItem.KEY_IMAGE) != null) {
                            String img =  response.getProperty(CategoryItem.KEY_IMAGE).toString();
                            values.put(ProductItem.KEY_IMAGE, img);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The associated-products JSON is stored as raw text in the row and is not
                    // decoded here; the three-argument parseAssociatedSkus is the method that
                    // turns such text into option rows.
                    try {
                        if (response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS) != null) {
                            Log.d("Parser", " parser associated product ");
                            String associatedskus = response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS).toString();
                            Log.d("Parser", " parser associated product data" + associatedskus);

                            product.assoc_prod = associatedskus;
                            values.put(ProductItem.KEY_ASSOC_PROD, product.assoc_prod);
                            Log.d("Parser", " parser associated data " + associatedskus);
                            Log.d("Parser", " parser associated product.assoc_prod " + product.assoc_prod);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    product.position = position;

                    // Rows parsed for a category listing carry that category id; with a null
                    // category id the column is left out of the row.
                    if (categoryId != null) {
                        values.put(ProductItem.KEY_CATID, categoryId);
                        Log.d("RetrieveProductTask", "ProductItem category.productId" + categoryId);
                    }

                    // Each row carries the parse time in milliseconds.
                    values.put(ProductItem.KEY_TIME,System.currentTimeMillis());

                    Log.d("Parser", " parser property product.status  " + product.status);
                    Log.d("Parser", " parser property product.name  " + product.name);
                    // Status null or "1" stores the row; any other status leaves the slot null
                    // while position still advances, so slots keep following record order: records
                    // with statuses 1, 2 and 1 fill slots 0 and 2 and leave slot 1 empty.
                    if (product.status != null) {
                        if (product.status.equals("1")) {
                            Log.d("Parser", "DB parser property putting in list values at "+i+" "+values);
                            productValueList[position] = values;

                        }

                    } else {
                        Log.d("Parser", "DB parser property putting in list values  " +values);
                        productValueList[position] = values;
                        Log.d("Parser", " parser property putting in list  ");
                    }
                    position++;
                    // All values were read by key, so one plain property per object is enough
                    break;

                }


            }catch(Exception e){
                Log.d("Parser", " parser property exception  " + e);

            }
        }
        return productValueList;
    }

    /**
     * Reads one product-detail response directly, without recursion, into a ProductItem and stores
     * it in productInfoList under its product id. Besides the named fields, every other named
     * property with an Integer or String value becomes an AttrItem through
     * getAdditionalAttributeList. A response without a product id is parsed but not stored, and a
     * repeated id replaces the earlier entry.
     */
    public static Hashtable<String, ProductItem> parseProductsInfo(SoapObject response){
        Log.d("Parser","parser parseProductsInfo reponse "+response);
        if (productInfoList == null) {
            productInfoList = new Hashtable<String, ProductItem>();
        }
        ProductItem product;
        try {
            Log.d("onCreate", "response property NOT Instance " + response.getProperty(ProductItem.KEY_PRODUCT_ID));
            ProductItem product2 = new ProductItem();
            product = product2;
            try {
                if (response.getProperty(ProductItem.KEY_PRODUCT_ID) != null) {
                    product.productId = response.getProperty(ProductItem.KEY_PRODUCT_ID).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                if (response.getProperty(ProductItem.KEY_NAME) != null){
                    product.name = response.getProperty(ProductItem.KEY_NAME).toString();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            try{
                if (response.getProperty(ProductItem.KEY_CREATED_AT) != null){
                    product.createdAt = response.getProperty(ProductItem.KEY_CREATED_AT).toString();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            try{
                Log.d("onCreate","response property KEY_TYPE "+response.getProperty(ProductItem.KEY_TYPE));
                if (response.getProperty(ProductItem.KEY_TYPE) != null){
                    product.type = response.getProperty(ProductItem.KEY_TYPE).toString();
                }
                Log.d("onCreate","Parser----- product.type " +product.type );
            } catch(Exception e) {
                Log.d("onCreate","Parser----- product.type exception" +e.getMessage());
            }
            try{
                if (response.getProperty(ProductItem.KEY_DESCRIPTION) != null){
                    product.description = response.getProperty(ProductItem.KEY_DESCRIPTION).toString();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try{
                if (response.getProperty(ProductItem.KEY_PLAN_TYPE) != null){
                    product.plan_type = response.getProperty(ProductItem.KEY_PLAN_TYPE).toString();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try{
                if (response.getProperty(ProductItem.KEY_SHORTDESCRIPTION) != null){
                    product.shortDescription = response.getProperty(ProductItem.KEY_SHORTDESCRIPTION).toString();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }


            try{
                if (response.getProperty(ProductItem.KEY_PRICE) != null){
                    // Price is kept unrounded here, unlike parseProducts: "249.50" gives 249.5.
                    product.price =  Double.parseDouble(response.getProperty(ProductItem.KEY_PRICE).toString());
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try{
                if (response.getProperty(ProductItem.KEY_UPDATED_AT) != null){
                    product.updatedAt =response.getProperty(ProductItem.KEY_UPDATED_AT).toString();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try{
                if (response.getProperty(ProductItem.KEY_SKU) != null){
                    product.sku =response.getProperty(ProductItem.KEY_SKU).toString();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try{
                if (response.getProperty(CategoryItem.KEY_IMAGE) != null){
                    product.imageId =response.getProperty(CategoryItem.KEY_IMAGE).toString();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try {
                if (response.getProperty(ProductItem.KEY_VIDEOURL) != null) {
                    product.videourl = response.getProperty(ProductItem.KEY_VIDEOURL).toString();
                    Log.d("Parser", "parser int qty product.videourl " + product.videourl);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try{
                if (response.getProperty(ProductItem.KEY_QTY) != null){
                    Log.d("onCreate","Parser Qty setting ");
                    String qtyVal = response.getProperty(ProductItem.KEY_QTY).toString();
                    Log.d("onCreate","Parser Qty qtyVal " + qtyVal);
                    // Quantity is parsed from its text, so an Integer or a text primitive both
                    // work, but Integer.parseInt needs a plain integer: "12" gives 12, while
                    // "12.0000" throws NumberFormatException and qty keeps its default.
                    product.qty = Integer.parseInt(qtyVal);

                    Log.d("onCreate","Parser Qty product.qty " + product.qty);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try{
                if (response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS) != null){
                    String associatedskus =response.getProperty(ProductItem.KEY_ASSOCIATED_PRODS).toString();
                    Log.d("Parser","product adding data " + associatedskus);

                    if (associatedskus!=null){
                        // On malformed JSON the decoder returns null and the product keeps no
                        // associated items.
                        ArrayList<AssociatedItem> associatedItemList = Parser.parseAssociatedSkus(associatedskus);
                        if (associatedItemList!=null){
                            product.associatedItemList = associatedItemList;

                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            // The helper returns a list, empty when no property qualifies; an empty result leaves
            // additionalAttributeList at its default instead of setting an empty list.
            ArrayList<AttrItem> attrItems = Parser.getAdditionalAttributeList(response);
            if (!attrItems.isEmpty()){
                product.additionalAttributeList = attrItems;
            }

            // Without a product id there is no key, so the parsed product is dropped rather than
            // stored.
            if (product.productId != null) {
                Log.d("Parser","product adding ");
                Log.d("Parser","product adding product.productId " + product.productId);
                productInfoList.put(product.productId, product);
            }
        } catch (Exception e) {
            Log.d("Parser","Exception "+e);

        }


        Log.d("Parser","returning productInfoList "+productInfoList);
        return productInfoList;
    }

    /**
     * Collects every named property of a record that is not one of thirteen excluded product keys
     * as an attribute code and value pair, in property order. Integer values become decimal text
     * and other values are cast to String, so any value that is neither, such as a nested
     * SoapObject, throws ClassCastException, is logged and skipped. Unnamed properties and null
     * values are skipped as well. Example: a record with a name, a sku and a property color =
     * "Red" yields one attribute, color with value Red.
     */
    public static ArrayList <AttrItem> getAdditionalAttributeList(SoapObject prop) {
        Log.d("Parser", "parser getAdditionalAttributeList  ");
        ArrayList <AttrItem> attrItemList = new ArrayList<AttrItem>();
        String attrName = null;
        String attrValue = null;
        for (int i = 0; i < prop.getPropertyCount(); i++) {
            try {
                PropertyInfo pi = new PropertyInfo();
                // getPropertyInfo fills pi with the name of property i; the value is fetched again
                // separately by index just below.
                prop.getPropertyInfo(i, pi);
                if (pi != null && pi.getName() != null) {
                    attrName = pi.getName().toString();
                    Log.d("Parser", "parser prop Name  " + attrName);
                    // An Integer value is turned into text, so 5 is stored as "5".
                    if (prop.getProperty(i) instanceof java.lang.Integer) {
                        int k = (int) prop.getProperty(i);
                        attrValue = "" + k;
                        Log.d("Parser", "parser prop value---  " + attrValue);
                    } else {
                        attrValue = (String) prop.getProperty(i);
                    }
                    Log.d("Parser", "parser prop Value  " + attrValue);
                    if (attrName != null && attrValue != null) {
                        // The thirteen excluded keys are compared exactly and case-sensitively;
                        // every other named property with a value becomes an attribute.
                        if (!attrName.equals(ProductItem.KEY_ID) && !attrName.equals(ProductItem.KEY_NAME) && !attrName.equals(ProductItem.KEY_SKU) && !attrName.equals(ProductItem.KEY_PRODUCT_ID) && !attrName.equals(ProductItem.KEY_IMAGE) && (!attrName.equals(ProductItem.KEY_PRICE)) && !attrName.equals(ProductItem.KEY_SHORTDESCRIPTION) && !attrName.equals(ProductItem.KEY_DESCRIPTION) && !attrName.equals(ProductItem.KEY_TYPE) && !attrName.equals(ProductItem.KEY_STATUS) && !attrName.equals(ProductItem.KEY_SET)
                                && !attrName.equals(ProductItem.KEY_ASSOCIATED_PRODS) && !attrName.equals(ProductItem.KEY_VIDEOURL)) {
                            Log.d("Parser", "parser attrName  " + attrName);
                            Log.d("Parser", "parser attrValue  " + attrValue);
                            AttrItem attributeItem = new AttrItem();
                            attributeItem.setAttr_code(attrName);
                            attributeItem.setAttr_value(attrValue);
                            attrItemList.add(attributeItem);
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("Parser", "parser exception " + e);
                e.printStackTrace();
            }
        }
        return attrItemList;
    }
    /**
     * Tier prices appended by parseTierPrice; static and never reset here, so tiers from
     * successive calls accumulate in one list.
     */
    public static ArrayList<PriceItem> pricearrayList;
    /**
     * Reads each direct child of the response as one tier, taking product id, price and quantity
     * as text, and appends tiers that have an id to the shared pricearrayList, which it returns.
     * There is no recursion: every child is cast to SoapObject, and a child that is not one throws
     * ClassCastException, which ends the loop and returns the tiers read so far.
     */
    public ArrayList<PriceItem> parseTierPrice(SoapObject response) {
        if (pricearrayList == null) {
            pricearrayList = new ArrayList<PriceItem>();
        }
        Log.d("onCreate","response inside parseTierPrice "+response);
        SoapObject prop;

        try {
         for (int i = 0; i < response.getPropertyCount(); i++) {
             // The cast assumes every child is a tier object; the first child that is not ends the
             // whole loop through the outer catch.
             prop = (SoapObject) response.getProperty(i);
                Log.d("onCreate","response property tier "+response.getProperty(i));

                PriceItem tierprice = new PriceItem();

                if (prop.getProperty(PriceItem.KEY_PRODUCT_ID) != null) {
                    Log.d("onCreate","response price ID present ");
                    tierprice.setId(prop.getProperty(PriceItem.KEY_PRODUCT_ID).toString());
                    Log.d("onCreate","response price ID " + tierprice.getId());
                }
                if (prop.getProperty(PriceItem.KEY_PRICE) != null) {
                    Log.d("onCreate","response price PRICE present ");
                    tierprice.setPrice(prop.getProperty(PriceItem.KEY_PRICE).toString());
                    Log.d("onCreate","response price rupees " + tierprice.getPrice());
                }
                if (prop.getProperty(PriceItem.KEY_QTY) != null) {
                    Log.d("onCreate","response price QTY present ");
                    tierprice.setQuantity(prop.getProperty(PriceItem.KEY_QTY).toString());
                    Log.d("onCreate","response price qty " + tierprice.getQuantity());
                }
                // A tier without an id is dropped even when it has a price and a quantity.
                if (tierprice.getId() != null) {
                    Log.d("onCreate","PriceItem change response size @  "+ i+tierprice.getId());
                    pricearrayList.add(tierprice);
                }

            }


        } catch (Exception e) {
            Log.d("","" + e);
        }

        return pricearrayList;
    }

    /**
     * Recursively maps each image record's file name to its URL in the shared imgInfoList and
     * returns it. The loop has no break, so a record's pair is put once per plain child, always
     * under the same file name. Hashtable rejects null, so a record missing its file or URL throws
     * at put; that level's catch logs it and stops, while the level that called it goes on with
     * its remaining children.
     */
    public static Hashtable<String, String> parseProductImgs(SoapObject response) {
        if (imgInfoList == null) {
            imgInfoList = new Hashtable<>();
        }
        Log.d("onCreate","response inside parseTierPrice ");
        SoapObject obj;
        ImgDetails imgDetails;

        try {
            for (int i = 0; i < response.getPropertyCount(); i++) {
                Object object = response.getProperty(i);
                // Image lists arrive as nested SoapObjects, each image record being reached
                // through this recursion; the else branch runs in the record itself.
                if (object instanceof SoapObject) {
                    obj = (SoapObject)object;
                    Log.d("onCreate","response parseProductImgs present soapObject "+obj);
                    parseProductImgs(obj);
                } else {

                    Log.d("onCreate","response property parseProductImgs "+response.getProperty(i));

                    ImgDetails images = new ImgDetails();
                    imgDetails = images;
                    try {
                        if (response.getProperty(PriceItem.KEY_IMG) != null) {
                            imgDetails.url = response.getProperty(PriceItem.KEY_IMG).toString();
                        }
                    } catch (Exception exception) {
                        Log.e("parseProductImgs", "" + exception.toString());
                        exception.printStackTrace();
                    }
                    try {
                        if (response.getProperty("file") != null)  {
                            imgDetails.file = response.getProperty("file").toString();
                        }
                    } catch (Exception exception2) {
                        Log.e("parseProductImgs", "" + exception2.toString());
                        exception2.printStackTrace();
                    }

                    // The same file name in two records keeps the URL of the later record.
                    imgInfoList.put(imgDetails.file, imgDetails.url);



                }
            }



        } catch (Exception e) {
            Log.d("","" + e);
        }

        return imgInfoList;
    }

    /**
     * Replaces the stored options of one configurable product: deletes its existing rows when a
     * context is given, then decodes the associated-products JSON and appends one ContentValues
     * row per nested option object to the shared associatedList, which it also returns. The JSON
     * is read as dropdata, then one object per associated product id, then one object per option
     * entry whose values are either nested attribute objects or scalar values. Any parse failure
     * returns null, but rows appended before the failure stay in associatedList.
     */
    public static ArrayList<ContentValues> parseAssociatedSkus(Context context, String soapassociatedskus, String configProductId) {
        if (context != null) {
            try {
                // Old rows are deleted before parsing even starts, so they are gone even when the
                // JSON then fails to parse; errors from the delete are ignored.
                context.getContentResolver().delete(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI,
                        AssociatedItem.KEY_CONFIG_PROD_ID + "=?", new String[]{configProductId});
            } catch (Exception e) {
            }
        }
        try {

            // Appends to an existing list, so rows from several calls pile up until a save method
            // sets associatedList to null.
            if (associatedList == null) {
                associatedList = new ArrayList<>();
            }
            Log.d("Parser", "parseAssociatedSkus infoTask soapassociatedskus " + soapassociatedskus);
            // A null string skips parsing and returns the shared list unchanged, after the delete
            // has already run.
            if (soapassociatedskus != null) {
                AssociatedItem options = null;
                String data;
                data = soapassociatedskus.toString();
                JSONObject mainjson = null;
                mainjson = new JSONObject(data);
                // getJSONObject throws JSONException when dropdata is missing or not an object,
                // which sends control to the final catch and returns null.
                JSONObject dropdata = mainjson.getJSONObject("dropdata");
                Log.d("Parser", "parseAssociatedSkus infoTask dropdata " + dropdata);
                // An empty dropdata object adds no rows and returns the list as it was.
                if (dropdata != null && dropdata.length() > 0) {
                    Iterator<String> iterator = dropdata.keys();
                    String dropDataKey = null;
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Log.d("Parser", "parseAssociatedSkus  data simple productid " + key);
                        if (key != null) {
                            // dropDataKey is the associated product id that every row built under
                            // this key carries.
                            dropDataKey = key;
                        }
                        if (dropdata.get(key) instanceof JSONObject) {
                            Log.d("Parser", "parseAssociatedSkus  dropdata child " + dropdata.get(key));
                            JSONObject object = (JSONObject) dropdata.get(key);
                            // index numbers the rows within one associated product id and starts
                            // again at 0 for the next id: two nested option objects under one id
                            // get 0 and 1.
                            int index = 0;
                            if (object != null) {
                                Log.d("Parser", "parseAssociatedSkus  firstchild " + object);
                                Iterator<String> seconditerator = object.keys();
                                while (seconditerator.hasNext()) {
                                    String childkey = seconditerator.next();
                                    Object object2 = object.get(childkey);
                                    // Each option entry has to be a JSON object itself; any other
                                    // value throws ClassCastException and the whole call returns
                                    // null.
                                    JSONObject childObject = (JSONObject) object2;
                                    Log.d("Parser", "parseAssociatedSkus  secondchild " + childObject);
                                    Iterator<String> thirditerator = childObject.keys();
                                    // One new AssociatedItem per option entry; the scalar values
                                    // and nested objects inside that entry all write into this
                                    // same item.
                                    options = new AssociatedItem();
                                    while (thirditerator.hasNext()) {
                                        String thirdkey = thirditerator.next();
                                        Object thirdobject = childObject.get(thirdkey);
                                        if (thirdobject != null && thirdobject instanceof JSONObject) {
                                            JSONObject secondObject = (JSONObject) thirdobject;
                                            Log.d("Parser", "parseAssociatedSkus  thirdJson " + secondObject);
                                            if (secondObject != null) {

                                                options.setAssociatedProductid(dropDataKey);

                                                // getString throws when id, code, label or
                                                // optionslabel is missing, which ends the whole call
                                                // with null; price, qty, image, stock1 and stock2
                                                // are optional and checked with isNull first.
                                                String id = secondObject.getString("id");
                                                Log.d("Parser", "parseAssociatedSkus  data id " + id);
                                                options.setAttr_id(id);
                                                String attrcode = secondObject.getString("code");
                                                Log.d("Parser", "parseAssociatedSkus  data attrcode  " + attrcode);
                                                options.setAttr_code(attrcode);
                                                String attrlabel = secondObject.getString("label");
                                                Log.d("Parser", "parseAssociatedSkus  data label " + attrlabel);
                                                options.setAttr_code_label(attrlabel);
                                                String optionslabel = secondObject.getString("optionslabel");
                                                Log.d("Parser", "parseAssociatedSkus  data optionslabel  " + optionslabel);
                                                options.setAttr_value_label(optionslabel);
                                                if (!secondObject.isNull("price")) {


                                                    String pricedata = secondObject.getString("price");
                                                    if (pricedata != null) {
                                                        // Price is rounded to whole units and stored as
                                                        // text: "199.50" becomes "200" and "199.49" becomes
                                                        // "199", while a non-numeric price throws
                                                        // NumberFormatException and the call returns null.
                                                        long price = Math.round(Double.parseDouble(pricedata));
                                                        Log.d("Parser", "parseAssociatedSkus  data price  " + pricedata);
                                                        String price1=""+price;
                                                        options.setPrice(price1);
                                                    }

                                                }
                                                // Quantity is copied as the text JSON gives it,
                                                // without conversion.
                                                if (!secondObject.isNull("qty")) {
                                                    String qty = secondObject.getString("qty");
                                                    options.setQty(qty);
                                                }
                                                // The image is read only in this row-building
                                                // version; the list-building version has no image
                                                // field.
                                                if (!secondObject.isNull("image")) {
                                                    String imgdata = secondObject.getString("image");
                                                    Log.d("RetrieveMainCategoryTask ", "image url this  " + imgdata);
                                                    options.setImage(imgdata);
                                                }
                                                // stock1 and stock2 are copied as text when present;
                                                // when absent or JSON null they stay unset and the
                                                // row stores null for them.
                                                if (!secondObject.isNull("stock1")) {
                                                    String imgdata = secondObject.getString("stock1");
                                                    Log.d("RetrieveMainCategoryTask ", " stock1 this  " + imgdata);
                                                    options.setStock1(imgdata);
                                                    Log.d("RetrieveMainCategoryTask ", " stock1 this get " + options.getStock1());
                                                }
                                                if (!secondObject.isNull("stock2")) {
                                                    String imgdata = secondObject.getString("stock2");
                                                    Log.d("RetrieveMainCategoryTask ", " stock2 this  " + imgdata);
                                                    options.setStock2(imgdata);
                                                    Log.d("RetrieveMainCategoryTask ", " stock2 this get " + options.getStock2());
                                                }


                                                Log.d("Parser", "parseAssociatedSkus  data price adding  ");
                                                // The row copies attr_value as it stands when this
                                                // nested object is reached, so a scalar entry in the
                                                // same option entry only reaches the row if the key
                                                // iterator returns it first.
                                                ContentValues values = new ContentValues();
                                                values.put(AssociatedItem.KEY_CONFIG_PROD_ID, configProductId);
                                                values.put(AssociatedItem.KEY_ASSOCIATED_PROD_ID, options.getAssociatedProductid());
                                                values.put(AssociatedItem.KEY_ATTRIBUTE_ID, options.getAttr_id());
                                                values.put(AssociatedItem.KEY_ATTRIBUTE_CODE, options.getAttr_code());
                                                values.put(AssociatedItem.KEY_ATTRIBUTE_VALUE, options.getAttr_value());
                                                values.put(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL, options.getAttr_code_label());
                                                values.put(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL, options.getAttr_value_label());
                                                values.put(AssociatedItem.KEY_PRICE, options.getPrice());
                                                values.put(AssociatedItem.KEY_QTY, options.getQty());
                                                values.put(AssociatedItem.KEY_ASSOC_IMAGE, options.getImage());
                                                values.put(AssociatedItem.KEY_STOCK1, options.getStock1());
                                                values.put(AssociatedItem.KEY_STOCK2, options.getStock2());
                                                // The index goes into the row before being advanced,
                                                // so the first row under an associated product id
                                                // stores 0.
                                                values.put(AssociatedItem.KEY_INDEX, index);
                                                index++;
                                                Log.d("RetrieveMainCategoryTask ","DB 7.0 adding productasscosiates values  " + values);
                                                associatedList.add(values);
                                            }



                                        } else {
                                            Log.d("Parser", "parseAssociatedSkus  data value id " + thirdobject.toString());
                                            // A scalar entry sets attr_value on the current item,
                                            // which only rows built after it pick up.
                                            options.setAttr_value(thirdobject.toString());

                                        }
                                    }
                                }
                            }

                        }
                    }
                    Log.d("RetrieveMainCategoryTask ","DB 7.0 assItem productasscosiates associatedList  " + associatedList);
                }
            }
            // The returned list is the shared associatedList itself, including rows added by
            // earlier calls.
            return associatedList;
        } catch (Exception e) {
            Log.d("Parser", "parseAssociatedSkus infoTask final exception  " + e);
            return null;
        }
    }

    /**
     * Decodes the same dropdata JSON as the three-argument version into a new list of
     * AssociatedItem objects instead of table rows, without touching the database or
     * associatedList. It reads the same required and optional fields except image and keeps no
     * per-product index. Returns an empty list for null input or an empty dropdata object, and
     * null on any parse failure.
     */
    public static ArrayList<AssociatedItem> parseAssociatedSkus(String soapassociatedskus) {
        try {

            ArrayList<AssociatedItem> associatedItems = new ArrayList<>();
            Log.d("Parser", "parseAssociatedSkus infoTask soapassociatedskus " + soapassociatedskus);
            // Null input skips parsing and returns the new empty list.
            if (soapassociatedskus != null) {
                AssociatedItem options = null;
                String data;
                data = soapassociatedskus.toString();
                JSONObject mainjson = null;
                mainjson = new JSONObject(data);
                JSONObject dropdata = mainjson.getJSONObject("dropdata");
                Log.d("Parser", "parseAssociatedSkus infoTask dropdata " + dropdata);
                if (dropdata != null && dropdata.length() > 0) {
                    Iterator<String> iterator = dropdata.keys();
                    String dropDataKey = null;
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Log.d("Parser", "parseAssociatedSkus  data simple productid " + key);
                        if (key != null) {
                            dropDataKey = key;
                        }
                        if (dropdata.get(key) instanceof JSONObject) {
                            Log.d("Parser", "parseAssociatedSkus  dropdata child " + dropdata.get(key));
                            JSONObject object = (JSONObject) dropdata.get(key);
                            if (object != null) {
                                Log.d("Parser", "parseAssociatedSkus  firstchild " + object);
                                Iterator<String> seconditerator = object.keys();
                                while (seconditerator.hasNext()) {
                                    String childkey = seconditerator.next();
                                    Object object2 = object.get(childkey);
                                    JSONObject childObject = (JSONObject) object2;
                                    Log.d("Parser", "parseAssociatedSkus  secondchild " + childObject);
                                    Iterator<String> thirditerator = childObject.keys();
                                    options = new AssociatedItem();
                                    while (thirditerator.hasNext()) {
                                        String thirdkey = thirditerator.next();
                                        Object thirdobject = childObject.get(thirdkey);
                                        if (thirdobject != null && thirdobject instanceof JSONObject) {
                                            JSONObject secondObject = (JSONObject) thirdobject;
                                            Log.d("Parser", "parseAssociatedSkus  thirdJson " + secondObject);
                                            if (secondObject != null) {

                                                // Every option found under one dropdata key carries
                                                // that key as its associated product id.
                                                options.setAssociatedProductid(dropDataKey);
                                                String id = secondObject.getString("id");
                                                Log.d("Parser", "parseAssociatedSkus  data id " + id);
                                                options.setAttr_id(id);
                                                String attrcode = secondObject.getString("code");
                                                Log.d("Parser", "parseAssociatedSkus  data attrcode  " + attrcode);
                                                options.setAttr_code(attrcode);
                                                String attrlabel = secondObject.getString("label");
                                                Log.d("Parser", "parseAssociatedSkus  data label " + attrlabel);
                                                options.setAttr_code_label(attrlabel);
                                                String optionslabel = secondObject.getString("optionslabel");
                                                Log.d("Parser", "parseAssociatedSkus  data optionslabel  " + optionslabel);
                                                options.setAttr_value_label(optionslabel);
                                                if (!secondObject.isNull("price")) {


                                                    String pricedata = secondObject.getString("price");
                                                    if (pricedata != null) {
                                                        long price = Math.round(Double.parseDouble(pricedata));
                                                        Log.d("Parser", "parseAssociatedSkus  data price  " + pricedata);
                                                        options.setPrice("" + price);
                                                    }

                                                }
                                                if (!secondObject.isNull("qty")) {
                                                    String qty = secondObject.getString("qty");
                                                    options.setQty(qty);
                                                }
                                                if (!secondObject.isNull("stock1")) {
                                                    String imgdata = secondObject.getString("stock1");
                                                    options.setStock1(imgdata);
                                                }
                                                if (!secondObject.isNull("stock2")) {
                                                    String imgdata = secondObject.getString("stock2");
                                                    options.setStock2(imgdata);
                                                }


                                                Log.d("Parser", "parseAssociatedSkus  data price adding  ");
                                                // Unlike the row-building version, the item is added
                                                // by reference, so scalar entries iterated after
                                                // this point still set its attr_value.
                                                associatedItems.add(options);
                                            }



                                        } else {
                                            Log.d("Parser", "parseAssociatedSkus  data value id " + thirdobject.toString());
                                            // A scalar entry sets attr_value on the current item,
                                            // which also changes an item already added to the
                                            // list.
                                            options.setAttr_value(thirdobject.toString());

                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            // A fresh list is built on every call, so results never mix with those of another
            // call.
            return associatedItems;
        } catch (Exception e) {
            Log.d("Parser", "parseAssociatedSkus infoTask final exception  " + e);
            return null;
        }
    }

    /**
     * Builds the option list from a single known property, vcolor, giving it the label "Color" and
     * using the value as both value and value label. Returns an empty list when vcolor is absent
     * or when its lookup or cast to String throws, so the result is never null.
     */
    public ArrayList<AssociatedItem> parseAssociatedProductsOptions(SoapObject option) {
        ArrayList<AssociatedItem> optionalValues = null;
        try {
            optionalValues = new ArrayList<>();

            if (option.getProperty("vcolor") != null) {
                Log.d("Parser", "parseAssociatedOptions infoTask vcolor!=null ");
                String value = (String) option.getProperty("vcolor");
                Log.d("Parser", "parseAssociatedOptions infoTask vcolor value " + value);
                AssociatedItem optionValue = new AssociatedItem();
                optionValue.setAttr_code("vcolor");
                optionValue.setAttr_value(value);
                optionValue.setAttr_code_label("Color");
                optionValue.setAttr_value_label(value);
                optionalValues.add(optionValue);
                Log.d("Parser", "parseAssociatedOptions infoTask adding color ");
            }

        } catch (Exception e) {
        }
        return optionalValues;
    }

    /**
     * Recursively maps group id to CustomerGroup in the shared customerGroupList and returns it.
     * Repeated plain children of one record re-put the same group under the same key. A group
     * without an id makes Hashtable.put throw NullPointerException, which is not caught here and
     * reaches the caller.
     */
    public Hashtable parseCustomerGroups(SoapObject response) {
        Log.d("Parser", "parseCustomerGroups response " + response);
        if (customerGroupList == null) {
            customerGroupList = new Hashtable();
        }

        Log.d("Parser", "parseCustomerGroups count " + response.getPropertyCount());
        for (int i = 0; i < response.getPropertyCount(); i++) {
            Object obj = response.getProperty(i);
            Log.d("Parser", "parseCustomerGroups property " + obj);

            if (obj instanceof SoapObject) {
                Log.d("Parser", "parseCustomers Instance of soap  ");
                parseCustomerGroups((SoapObject) obj);
            } else {
                CustomerGroup group = new CustomerGroup();
                try {
                    Log.d("Parser", "parseCustomerGroups prop grpid  " + response.getProperty(CustomerGroup.KEY_GROUP_ID));
                    if (response.getProperty(CustomerGroup.KEY_GROUP_ID) != null) {
                        group.groupId = response.getProperty(CustomerGroup.KEY_GROUP_ID).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (response.getProperty(CustomerGroup.KEY_GROUP_CODE) != null) {
                        group.groupCode = response.getProperty(CustomerGroup.KEY_GROUP_CODE).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Hashtable rejects a null key, so this put throws for a record without a group id
                // and the exception leaves the method.
                customerGroupList.put(group.groupId, group);


            }
            Log.d("Parser", "parseCustomers customerList.size() " + customerGroupList.size());
        }
        return customerGroupList;
    }

    /**
     * Diagnostic counters for parseOrders: plain-property records seen, records whose customer
     * fields were read, records that passed the ownership test, and nested objects descended into;
     * they are static, only logged, and keep growing across calls.
     */
    public static int insideCount;
    static int insidecustCount;
    static int insideConditionCount;
    static int count;
    /**
     * Recursively collects the sales orders visible to the signed-in user into the shared
     * orderList, keyed by increment id. Each record is read once, at its first plain child, and
     * kept only when its customer first and last name equal the saved shop name and city, its
     * customer id equals the saved customer id, or the saved group name is "Admin". Kept orders
     * also get their line items and status history from parseOrderItem and
     * parseOrderStatusHistory. orderList is never cleared here, so repeated calls merge and an
     * order seen again replaces the earlier copy.
     */
    public static Hashtable parseOrders(SoapObject response) {
        Log.d("Parser","parseOrders NChange response "+response);

        // Every call, each recursive one included, hands the text of its own sub-tree to
        // writeToExternalDir, so one response leads to one write per nested object.
        Wellenix.getInstance().writeToExternalDir("orderLog.txt", response.toString());
        Log.d("Parser","parseOrders orderlist before if"+orderList);
        if (orderList != null) {
            Log.d("Parser", "parseOrders orderlist before if order count " + orderList.size());
        }
        // Created only once; hash counts each creation so the log shows when the map started over.
        if (orderList == null) {
            Log.d("Parser","parseOrders orderlist------"+orderList);
            orderList = new Hashtable();
            hash++;

        }
        Log.d("Parser","parseOrders hash  "+hash);
        Log.d("Parser", "parseOrders count " + response.getPropertyCount());
        // The login details are re-read on each call; if getUserLoginDTO returns null, any
        // comparison that reaches dto throws and the catch drops that order.
        dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();

        for (int i = 0; i < response.getPropertyCount(); i++) {
            Object obj = response.getProperty(i);
            Log.d("Parser", "parseOrders property " + obj);

            if (obj instanceof SoapObject) {
                Log.d("Parser", "parseOrders Instance of soap  ");
                parseOrders((SoapObject) obj);
                count++;
            } else {
                insideCount++;
                SalesOrder salesorder = new SalesOrder();
                try {

                    insidecustCount++;
                    Log.d("Parser", "parseOrders salesorder inside getProperty " );
                    try {
                        // These three reads have no null check; a missing value throws at
                        // toString, the catch logs it and the field stays null, which the
                        // ownership test below then treats as no match.
                        salesorder.customerId = response.getProperty(SalesOrder.KEY_CUSTOMER_ID).toString();
                        Log.d("Parser", "parseOrders salesorder order.customerId   " + salesorder.customerId);
                    }catch (Exception ex){
                        Log.d("Parser", "parseOrders salesorder customerId e1 "+ ex);
                    }
                    try {
                        salesorder.customer_firstname = response.getProperty(SalesOrder.KEY_CUSTOMER_FIRSTNAME).toString();
                        Log.d("Parser", "parseOrders salesorder order.customer_firstname   " + salesorder.customer_firstname);
                    }catch (Exception ex){
                        Log.d("Parser", "parseOrders salesorder customer_firstname e1 "+ ex);
                    }

                    try {
                        salesorder.customer_lastname = response.getProperty(SalesOrder.KEY_CUSTOMER_LASTNAME).toString();
                        Log.d("Parser", "parseOrders salesorder order.customer_lastname   " + salesorder.customer_lastname);
                    }catch (Exception ex){
                        Log.d("Parser", "parseOrders salesorder customer_lastname e1 "+ ex);
                    }

                    if (salesorder.customer_lastname != null && salesorder.customer_lastname.equals(dto.getCity())) {
                        Log.d("Parser", "debug parseOrders salesorder dto.getCity() " + dto.getCity());
                        Log.d("Parser", "debug parseOrders salesorderorder.customer_lastname " + salesorder.customer_lastname);
                    }
                    if (salesorder.customer_firstname != null && salesorder.customer_firstname.equals(dto.getShopName())) {
                        Log.d("Parser", "debug parseOrders salesorder dto.getShopName() " + dto.getShopName());
                        Log.d("Parser", "debug parseOrders salesorderorder.customer_firstname " + salesorder.customer_firstname);
                    }
                    Log.d("Parser", "parseOrders salesorder Wellenix.getInstance().getPrefs().getCustomerID()  " + Wellenix.getInstance().getPrefs().getCustomerID());


                    // Example: with shop name "Shop A" and city "Town B" saved, an order for
                    // customer first name "Shop A" and last name "Town B" is kept; an order with
                    // other names is kept only if its customer id matches the saved customer id,
                    // and a user in the "Admin" group keeps every order.
                    if ((salesorder.customer_firstname != null && salesorder.customer_firstname.equals(dto.getShopName()) && salesorder.customer_lastname != null && salesorder.customer_lastname.equals(dto.getCity()))||
                            (salesorder.customerId != null && Wellenix.getInstance().getPrefs().getCustomerID() != null  && salesorder.customerId.equals(Wellenix.getInstance().getPrefs().getCustomerID()))||
                            (Wellenix.getInstance().getPrefs().getGroupName() != null && Wellenix.getInstance().getPrefs().getGroupName().equals("Admin"))) {


                        insideConditionCount++;
                        try {
                            Log.d("Parser", "parseOrders salesorder incrementId  "+insideCount+" "+response.getProperty(SalesOrder.KEY_INCREMENT_ID));
                            if (response.getProperty(SalesOrder.KEY_INCREMENT_ID) != null) {
                                salesorder.incrementId = response.getProperty(SalesOrder.KEY_INCREMENT_ID).toString();

                            }
                        }catch (Exception e){
                                Log.d("Parser", "parseOrders salesorder Exception KEY_INCREMENT_ID  "  + e.getMessage());

                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder storeId  "+response.getProperty(SalesOrder.KEY_STORE_ID));
                            if ((response.getProperty(SalesOrder.KEY_STORE_ID) != null)) {
                                salesorder.storeId = response.getProperty(SalesOrder.KEY_STORE_ID).toString();
                            }
                        }catch (Exception e){
                            Log.d("Parser", "parseOrders salesorder Exception KEY_STORE_ID  "  + e.getMessage());

                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder createdAt  "+response.getProperty(SalesOrder.KEY_CREATED_AT));
                            if (response.getProperty(SalesOrder.KEY_CREATED_AT) != null) {
                                salesorder.createdAt = response.getProperty(SalesOrder.KEY_CREATED_AT).toString();

                            }
                        }catch (Exception e){
                            Log.d("Parser", "parseOrders salesorder Exception KEY_CREATED_AT  "  + e.getMessage());

                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder grand_total  "+response.getProperty(SalesOrder.KEY_GRAND_TOTAL));
                            if (response.getProperty(SalesOrder.KEY_GRAND_TOTAL) != null) {
                                salesorder.grand_total = response.getProperty(SalesOrder.KEY_GRAND_TOTAL).toString();

                            }
                        }catch (Exception e){
                            Log.d("Parser", "parseOrders salesorder Exception KEY_GRAND_TOTAL  "  + e.getMessage());

                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder total_qty_ordered  "+response.getProperty(SalesOrder.KEY_TOTAL_QTY_ORDERED));
                            if (response.getProperty(SalesOrder.KEY_TOTAL_QTY_ORDERED) != null) {
                                salesorder.total_qty_ordered = response.getProperty(SalesOrder.KEY_TOTAL_QTY_ORDERED).toString();

                            }

                        }catch (Exception e){
                            Log.d("Parser", "parseOrders salesorder Exception KEY_TOTAL_QTY_ORDERED  "  + e.getMessage());

                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder customer_firstname  "+response.getProperty(SalesOrder.KEY_CUSTOMER_FIRSTNAME));
                            if (response.getProperty(SalesOrder.KEY_CUSTOMER_FIRSTNAME) != null) {
                                salesorder.customer_firstname = response.getProperty(SalesOrder.KEY_CUSTOMER_FIRSTNAME).toString();

                            }
                        }catch (Exception e){
                            Log.d("Parser", "parseOrders salesorder Exception customer_firstname  "  + e.getMessage());

                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder customer_lastname  "+response.getProperty(SalesOrder.KEY_CUSTOMER_LASTNAME));
                            if (response.getProperty(SalesOrder.KEY_CUSTOMER_LASTNAME) != null) {
                                salesorder.customer_lastname = response.getProperty(SalesOrder.KEY_CUSTOMER_LASTNAME).toString();

                            }
                        }catch (Exception e){
                            Log.d("Parser", "parseOrders salesorder Exception customer_lastname  "  + e.getMessage());

                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder billing_lastname  "+response.getProperty(SalesOrder.KEY_BILLING_LASTNAME));
                            if (response.getProperty(SalesOrder.KEY_BILLING_LASTNAME) != null) {
                                salesorder.billing_lastname = response.getProperty(SalesOrder.KEY_BILLING_LASTNAME).toString();

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            if (response.getProperty(SalesOrder.KEY_SHIPPING_FIRSTNAME) != null) {
                                salesorder.shipping_firstname = response.getProperty(SalesOrder.KEY_SHIPPING_FIRSTNAME).toString();

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            if (response.getProperty(SalesOrder.KEY_BILLING_FIRSTNAME) != null) {
                                salesorder.billing_firstname = response.getProperty(SalesOrder.KEY_BILLING_FIRSTNAME).toString();

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            Log.d("Parser", "parseOrders salesorder status  "+response.getProperty(SalesOrder.KEY_STATUS));
                            if ((response.getProperty(SalesOrder.KEY_STATUS) != null)) {
                                salesorder.status = response.getProperty(SalesOrder.KEY_STATUS).toString();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        try {

                            // The items property is cast to SoapObject; a primitive value throws
                            // ClassCastException, the catch prints the trace and the order keeps
                            // no items.
                            if (response.getProperty(SalesOrder.KEY_ITEMS)!= null) {
                                Log.d("Parser", "parseOrders salesorder property inside items  ");
                                Log.d("Parser", "parseOrders salesorder property items  "+response.getProperty(SalesOrder.KEY_ITEMS).toString());
                                SoapObject data1 = (SoapObject) response.getProperty(SalesOrder.KEY_ITEMS);
                                Log.d("Parser"," parser salesOrder data "+ data1);
                                // Clearing the shared list first makes parseOrderItem start a new
                                // list for this order; without it this order would also receive
                                // the lines of every order parsed before it.
                                salesorderitemEntity = null;
                                ArrayList<SalesOrderInfo> salesorderItem = Parser.parseOrderItem(data1, salesorder.incrementId);
                                Log.d("Parser"," parser salesOrder salesorderItem"+ salesorderItem);
                                Log.d("Parser"," parser salesOrder salesorderItem  size"+ salesorderItem.size());
                                if (salesorderItem != null) {
                                    salesorder.salesorderinfoItems = salesorderItem;
                                    Log.d("Parser"," parser salesorder product product.salesorderinfoItems"+ salesorder.salesorderinfoItems);

                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            if (response.getProperty(SalesOrder.KEY_STATUS_HISTORY)!= null) {
                                Log.d("Parser", "parseOrders salesorder property inside salesorderStatusHistory  ");
                                Log.d("Parser", "parseOrders salesorder property salesorderStatusHistory  "+response.getProperty(SalesOrder.KEY_STATUS_HISTORY).toString());
                                SoapObject data1 = (SoapObject) response.getProperty(SalesOrder.KEY_STATUS_HISTORY);
                                Log.d("Parser"," parser salesOrder data1 "+ data1);
                                // Cleared for the same reason as the item list:
                                // parseOrderStatusHistory appends to the shared list, so without
                                // this step the order would inherit earlier orders' comments.
                                salesorderstatushistoryEntity = null;
                                ArrayList<SalesComment> salesorderStatusHistory = Parser.parseOrderStatusHistory(data1, salesorder.incrementId);
                                Log.d("Parser"," parser salesOrder salesorderStatusHistory1 "+ salesorderStatusHistory);
                                Log.d("Parser"," parser salesOrder salesorderStatusHistory delta1  size"+ salesorderStatusHistory.size());
                                if (salesorderStatusHistory != null) {
                                    salesorder.salesorderinfoStatusHistory = salesorderStatusHistory;
                                    Log.d("Parser"," parser salesorder product product.salesorderinfoStatusHistory1 "+ salesorder.salesorderinfoStatusHistory);

                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        Log.d("Parser", "parseOrders salesorder incrementId not added  "+insideCount+" "+salesorder.incrementId);

                        Log.d("Parser", "parseOrders salesorder incrementId not added orderList "+insideCount+" "+orderList);
                        // Orders without an increment id are read in full but not stored, because
                        // the increment id is the map key.
                        if (orderList != null && salesorder.incrementId!=null) {
                            Log.d("Parser", "parseOrders salesorder incrementId delta added  "+insideCount+" "+salesorder.incrementId);
                            orderList.put(salesorder.incrementId, salesorder);
                        }
                        Log.d("Parser", "parseOrders salesorder orderList "+orderList);


                        Log.d("Parser", "parseOrders salesorder orderList.size() " + orderList.size());
                    }


                }catch (Exception e ){
                    Log.d("Parser", "parseOrders salesorder incrementId not added exception   "+e);
                }

                // The order was read by key, so one plain property per object is enough
                break;
            }
        }
        Log.d("Parser", "parseOrders salesorder count orderList size " + orderList.size());
        Log.d("Parser", "parseOrders salesorder count " + count);
        Log.d("Parser", "parseOrders salesorder count insideCount" + insideCount);
        Log.d("Parser", "parseOrders salesorder count insidecustCount" + insidecustCount);
        Log.d("Parser", "parseOrders salesorder count insideConditionCount" + insideConditionCount);
        return orderList;
    }

    /**
     * Reads a single order-detail response, without recursion, into a SalesOrder with its line
     * items and status history and stores it in the shared salesInfoorderList. The key is the
     * customer id, else the customer first name, else the shipping address id; with none of them
     * the order is not stored. The map is never cleared here, so a later order under the same key
     * replaces the earlier one: orders 100 and 101 both for customer 42 leave only 101 under key
     * 42.
     */
    public static Hashtable parseOrderInfo(SoapObject response) {
        Log.d("Parser", "parseOrdersInfo response2 " + response);
        Log.d("Parser", "parseOrdersInfo salesInfoorderList before if" + salesInfoorderList);
        if (salesInfoorderList == null) {
            Log.d("Parser", "parseOrdersInfo salesInfoorderList------" + salesInfoorderList);
            salesInfoorderList = new Hashtable();
        }
        Log.d("Parser", "parseOrdersInfo count " + response.getPropertyCount());
        // One SalesOrder is filled from the response's own properties; the only nested objects
        // read are the items and the status history, fetched by key.
        SalesOrder salesorder = new SalesOrder();

        try {
            Log.d("Parser", "parseOrdersInfo customer KEY_CUSTOMER_ID  " + response.getProperty(Customer.KEY_CUSTOMER_ID));
            Log.d("Parser", "parseOrdersInfo customer salesorder KEY_CUSTOMER_ID  " + response.getProperty(SalesOrder.KEY_CUSTOMER_ID));

            // The customer id read here is the first choice of map key at the end of the method.
            if (response.getProperty(SalesOrder.KEY_CUSTOMER_ID) != null) {
                Log.d("Parser", "parseOrdersInfo customer inside getProperty ");
                salesorder.customerId = response.getProperty(SalesOrder.KEY_CUSTOMER_ID).toString();
                Log.d("Parser", "parseOrdersInfo customer order.customerId   " + salesorder.customerId);

            }
        }catch (Exception e){
            Log.d("Parser", "parseOrdersInfo customer order.customerId exception   " + e.getMessage());
        }

        try {
            Log.d("Parser", "parseOrdersInfo incrementId  " + response.getProperty(SalesOrder.KEY_INCREMENT_ID));
            if (response.getProperty(SalesOrder.KEY_INCREMENT_ID) != null) {
                salesorder.incrementId = response.getProperty(SalesOrder.KEY_INCREMENT_ID).toString();
                Log.d("Parser", "parseOrdersInfo incrementId if  incrementId " + salesorder.incrementId);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

                try {
                    Log.d("Parser", "parseOrdersInfo storeId  " + response.getProperty(SalesOrder.KEY_STORE_ID));
                    if ((response.getProperty(SalesOrder.KEY_STORE_ID) != null)) {
                        salesorder.storeId = response.getProperty(SalesOrder.KEY_STORE_ID).toString();
                        Log.d("Parser", "parseOrdersInfo incrementId if storeId " + salesorder.storeId);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseOrdersInfo createdAt  " + response.getProperty(SalesOrder.KEY_CREATED_AT));
                    if (response.getProperty(SalesOrder.KEY_CREATED_AT) != null) {
                        salesorder.createdAt = response.getProperty(SalesOrder.KEY_CREATED_AT).toString();
                        Log.d("Parser", "parseOrdersInfo incrementId if createdAt " + salesorder.createdAt);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseOrdersInfo grand_total  " + response.getProperty(SalesOrder.KEY_GRAND_TOTAL));
                    if (response.getProperty(SalesOrder.KEY_GRAND_TOTAL) != null) {
                        salesorder.grand_total = response.getProperty(SalesOrder.KEY_GRAND_TOTAL).toString();
                        Log.d("Parser", "parseOrdersInfo incrementId if grand_total " + salesorder.grand_total);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    if (response.getProperty(SalesOrder.KEY_TOTAL_QTY_ORDERED) != null) {
                        salesorder.total_qty_ordered = response.getProperty(SalesOrder.KEY_TOTAL_QTY_ORDERED).toString();
                        Log.d("Parser", "parseOrdersInfo incrementId if total_qty_ordered " + salesorder.total_qty_ordered);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseOrdersInfo salesorder customer_firstname  "+response.getProperty(SalesOrder.KEY_CUSTOMER_FIRSTNAME));

                    if (response.getProperty(SalesOrder.KEY_CUSTOMER_FIRSTNAME) != null) {
                        salesorder.customer_firstname = response.getProperty(SalesOrder.KEY_CUSTOMER_FIRSTNAME).toString();
                        Log.d("Parser", "parseOrdersInfo incrementId if customer_firstname " + salesorder.customer_firstname);
                    }
                }catch (Exception e){
                    Log.d("Parser", "parseOrdersInfo salesorder Exception customer_firstname  " + e.getMessage());
                }

                try {
                    Log.d("Parser", "parseOrdersInfo salesorder status  "+response.getProperty(SalesOrder.KEY_STATUS));

                    if ((response.getProperty(SalesOrder.KEY_STATUS) != null)) {
                        salesorder.status = response.getProperty(SalesOrder.KEY_STATUS).toString();
                        Log.d("Parser", "parseOrdersInfo incrementId if status " + salesorder.status);
                    }
                }catch (Exception e){
                        e.printStackTrace();

                }

                try {
                    Log.d("Parser", "parseOrdersInfo salesorder shipping_firstname  "+response.getProperty(SalesOrder.KEY_SHIPPING_FIRSTNAME));

                    if ((response.getProperty(SalesOrder.KEY_SHIPPING_FIRSTNAME) != null)) {
                        salesorder.shipping_firstname = response.getProperty(SalesOrder.KEY_SHIPPING_FIRSTNAME).toString();
                        Log.d("Parser", "parseOrdersInfo incrementId if shipping_firstname " + salesorder.shipping_firstname);
                    }
                }catch (Exception e){
                    e.printStackTrace();

                }

                try {
                    Log.d("Parser", "parseOrdersInfo salesorder shipping_address id  "+response.getProperty(SalesOrder.KEY_SHIPPING_ADDRESS_ID));
                    // The shipping address id is the last-resort key, used only when both customer
                    // id and customer first name are missing.
                    if ((response.getProperty(SalesOrder.KEY_SHIPPING_ADDRESS_ID) != null)) {
                        salesorder.shipping_address_id = response.getProperty(SalesOrder.KEY_SHIPPING_ADDRESS_ID).toString();

                    }

                }catch (Exception e){
                    Log.d("Parser", "parseOrdersInfo salesorder catch shipping_address id  "+ e.getMessage());

                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseOrdersInfo billing_name  "+response.getProperty(SalesOrder.KEY_BILLING_NAME));
                    if ((response.getProperty(SalesOrder.KEY_BILLING_NAME) != null)) {
                        salesorder.billing_name = response.getProperty(SalesOrder.KEY_BILLING_NAME).toString();

                    }

                }catch (Exception e){
                    Log.d("Parser", "parseOrdersInfo salesorder catch billing name "+ e.getMessage());

                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseOrdersInfo property inside key_items "+response.getProperty(SalesOrder.KEY_ITEMS));

                    if ((response.getProperty(SalesOrder.KEY_ITEMS) != null)) {
                        Log.d("Parser", "parseOrdersInfo property inside items  ");
                        Log.d("Parser", "parseOrdersInfo property items  "+response.getProperty(SalesOrder.KEY_ITEMS).toString());
                        SoapObject data = (SoapObject) response.getProperty(SalesOrder.KEY_ITEMS);
                        Log.d("Parser"," parser parseOrdersInfo serverSku1 data "+ salesorder.incrementId + " "+ data);
                        // Reset so parseOrderItem builds a list for this order alone instead of
                        // appending to the lines of earlier calls.
                        salesorderitemEntity = null;
                        ArrayList<SalesOrderInfo> salesorderItem = Parser.parseOrderItem(data,salesorder.incrementId);
                        Log.d("Parser"," parser parseOrdersInfo salesorderItem"+ salesorderItem);
                        Log.d("Parser"," parser parseOrdersInfo salesorderItem  size"+ salesorderItem.size());

                        // An empty line list, for example when every line has a zero price, leaves
                        // salesorderinfoItems at its default instead of setting an empty list.
                        if (salesorderItem != null && salesorderItem.size()>0) {
                            salesorder.salesorderinfoItems = salesorderItem;
                            Log.d("Parser"," parser product product.salesorderinfoItems "+ salesorder.incrementId + " "+ salesorder.salesorderinfoItems);

                        }
                    }

                }catch (Exception e){
                    Log.d("Parser", "parseOrdersInfo property catch key_items "+ e.getMessage());
                    e.printStackTrace();
                }

                try {
                    Log.d("Parser", "parseOrdersInfo property inside key_history "+response.getProperty(SalesOrder.KEY_STATUS_HISTORY));

                    if ((response.getProperty(SalesOrder.KEY_STATUS_HISTORY) != null)) {
                        Log.d("Parser", "parseOrdersInfo salesorder property inside status_history  ");
                        Log.d("Parser", "parseOrdersInfo salesorder property status_history  "+response.getProperty(SalesOrder.KEY_STATUS_HISTORY).toString());
                        SoapObject data1 = (SoapObject) response.getProperty(SalesOrder.KEY_STATUS_HISTORY);
                        Log.d("Parser"," parseOrdersInfo salesOrder data1 "+ data1);
                        // Reset so the history list returned for this order holds only this
                        // order's comments.
                        salesorderstatushistoryEntity = null;
                        ArrayList<SalesComment> salesorderStatusHistory = Parser.parseOrderStatusHistory(data1,salesorder.incrementId);
                        Log.d("Parser"," parseOrdersInfo salesOrder salesorderStatusHistory"+ salesorderStatusHistory);
                        Log.d("Parser"," parseOrdersInfo salesOrder delta salesorderStatusHistory  size"+ salesorderStatusHistory.size());
                        if (salesorderStatusHistory != null) {
                            salesorder.salesorderinfoStatusHistory = salesorderStatusHistory;
                            Log.d("Parser"," parser salesorder product product.salesorderinfoStatusHistory "+ salesorder.incrementId + " " + salesorder.salesorderinfoStatusHistory);

                        }

                    }
                }catch (Exception e){
                    Log.d("Parser", "parseOrders property catch key_history "+ e.getMessage());

                    e.printStackTrace();
                }

                Log.d("Parser", "parseOrdersInfo firtsname storeId " + salesorder.storeId);
                Log.d("Parser", "parseOrdersInfo firtsname incrementId " + salesorder.incrementId);
                Log.d("Parser", "parseOrdersInfo firtsname shipping_name " + salesorder.shipping_name);
                Log.d("Parser", "parseOrdersInfo firtsname custid " + salesorder.customerId);
                Log.d("Parser", "parseOrdersInfo firtsname billing_name " + salesorder.billing_name);
                Log.d("Parser", "parseOrdersInfo firtsname shipping_address_id " + salesorder.shipping_address_id);
                Log.d("Parser", "parseOrdersInfo firtsname billing_firstname " + salesorder.billing_firstname);
                Log.d("Parser", "parseOrdersInfo firtsname grand_total " + salesorder.grand_total);
                Log.d("Parser", "parseOrdersInfo firtsname total_qty_ordered " + salesorder.total_qty_ordered);

                // Keys are tried in a fixed order, so an order carrying both a customer id and a
                // first name is always filed under the customer id.
                if (salesInfoorderList != null) {
                if (salesorder.customerId != null) {
                    salesInfoorderList.put(salesorder.customerId, salesorder);
                } else if (salesorder.customer_firstname != null) {
                    salesInfoorderList.put(salesorder.customer_firstname, salesorder);
                } else if (salesorder.shipping_address_id != null) {
                    salesInfoorderList.put(salesorder.shipping_address_id, salesorder);
                }
            }
        Log.d("Parser", "parseOrders salesInfoorderList " + salesInfoorderList);
        Log.d("Parser", "parseOrders salesInfoorderList.size() " + salesInfoorderList.size());
        return salesInfoorderList;
    }

    /**
     * Recursively appends order lines to the shared salesorderitemEntity and returns it, never
     * null; callers set that list to null first to get one list per order. A line is read at its
     * record's first plain child and kept only when its price parses to a value above zero. A
     * price that is not a number throws NumberFormatException, which the catch around the loop
     * logs, ending that level. incrementId only appears in the log; each line's own increment id
     * comes from its record.
     */
    public static ArrayList<SalesOrderInfo> parseOrderItem(SoapObject response,String incrementId) {
        Log.d("Parser",  "parseOrderItem incrementId " + incrementId);
        // Created only when a caller has cleared it; otherwise new lines are appended to the list
        // already there.
        if (salesorderitemEntity == null) {
            salesorderitemEntity = new ArrayList<>();
        }
        Log.d("onCreate", "parseOrderItem inside parseOrderItem " + response);

        Log.d("onCreate", "parseOrderItem inside reponse.getPropertyCount() " + response.getPropertyCount());
        try {
            for (int i = 0; i < response.getPropertyCount(); i++) {
                Object obj = response.getProperty(i);
                Log.d("Parser", "parseOrderItem property " + obj);

                if (obj instanceof SoapObject) {
                    Log.d("Parser", "parseOrderItem Instance of soap  ");
                    parseOrderItem((SoapObject) obj,incrementId);
                } else {
                    Log.d("onCreate", "parseOrderItem else ");
                    // All field reads sit inside the price check, so a line without a price
                    // property is skipped entirely.
                    if (response.getProperty(SalesOrderInfo.KEY_PRICE) != null) {
                        Double price = Double.parseDouble(response.getProperty(SalesOrderInfo.KEY_PRICE).toString());
                        // "25.00" is kept and "0.0000" is skipped, so zero-priced lines never
                        // reach the list.
                        if (price > 0) {
                            Log.d("onCreate", "parseOrderItem else if inside ");
                            SalesOrderInfo orderEntity = new SalesOrderInfo();
                            try {
                                if (response.getProperty(SalesOrderInfo.KEY_ITEM_ID) != null) {
                                    Log.d("onCreate", "response orderEntity.itemId ");
                                    orderEntity.itemId = response.getProperty(SalesOrderInfo.KEY_ITEM_ID).toString();
                                    Log.d("onCreate", "response orderEntity.itemId " + orderEntity.itemId);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (response.getProperty(SalesOrderInfo.KEY_ORDER_ID) != null) {

                                    Log.d("onCreate", "response orderEntity.orderId ");
                                    orderEntity.orderId = response.getProperty(SalesOrderInfo.KEY_ORDER_ID).toString();
                                    Log.d("onCreate", "response orderEntity.orderId " + orderEntity.orderId);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (response.getProperty(SalesOrderInfo.KEY_IMAGEID) != null) {
                                    Log.d("onCreate", "response orderEntity.imageid ");
                                    orderEntity.imageid = response.getProperty(SalesOrderInfo.KEY_IMAGEID).toString();
                                    Log.d("onCreate", "response orderEntity.imageid " + orderEntity.imageid);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (response.getProperty(SalesOrderInfo.KEY_PRICE) != null) {
                                    Log.d("onCreate", "response orderEntity.price ");
                                    orderEntity.price = response.getProperty(SalesOrderInfo.KEY_PRICE).toString();
                                    Log.d("onCreate", "response orderEntity.price serverSku1 " + orderEntity.price);

                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (response.getProperty(SalesOrderInfo.KEY_QTY_ORDERED) != null) {
                                    Log.d("onCreate", "response orderEntity.qtyOrdered ");
                                    orderEntity.qtyOrdered = response.getProperty(SalesOrderInfo.KEY_QTY_ORDERED).toString();
                                    Log.d("onCreate", "response orderEntity.qtyOrdered " + orderEntity.qtyOrdered);
                                }
                            } catch (Exception e) {
                            }

                            try {
                                if (response.getProperty(SalesOrderInfo.KEY_SKU) != null) {
                                    Log.d("onCreate", "response orderEntity.sku ");
                                    orderEntity.sku = response.getProperty(SalesOrderInfo.KEY_SKU).toString();
                                    Log.d("onCreate", "response orderEntity.sku serverSku1 " +incrementId+" "+ orderEntity.sku);
                                }
                            } catch (Exception e) {
                            }



                            try {
                                if (response.getProperty(SalesOrderInfo.KEY_PRODUCT_ID) != null) {
                                    Log.d("onCreate", "response orderEntity.productId ");
                                    orderEntity.productId = response.getProperty(SalesOrderInfo.KEY_PRODUCT_ID).toString();
                                    Log.d("onCreate", "response orderEntity.productId " + orderEntity.productId);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (response.getProperty(SalesOrderInfo.KEY_INCREMENT_ID) != null) {
                                    Log.d("onCreate", "response orderEntity.incrementId ");
                                    orderEntity.incrementId = response.getProperty(SalesOrderInfo.KEY_INCREMENT_ID).toString();
                                    Log.d("onCreate", "response orderEntity.incrementId " + orderEntity.incrementId);
                                }
                            } catch (Exception e) {
                                Log.d("onCreate", "response orderEntity.e.getMessage() " + e.getMessage());
                            }

                            Log.d("Parser", "parseOrderItem orderEntity " + orderEntity);
                            // A kept line is added even if every field other than price failed to
                            // read.
                            salesorderitemEntity.add(orderEntity);
                        }
                    }
                    // Stops after the first plain child because the record's fields were read by
                    // key; without this break the same line would be added once per plain
                    // property.
                    break;
                }
            }
        }catch(Exception ex){
            Log.d("",""+ex);
        }
        Log.d("Parser", "parseOrderItem salesorderitemEntity " + salesorderitemEntity);
        if (salesorderitemEntity != null) {
                Log.d("Parser", "parseOrderItem salesorderitemEntity size " + salesorderitemEntity.size());
            }
        return salesorderitemEntity;
    }

    /**
     * Recursively appends status-history comments to the shared salesorderstatushistoryEntity and
     * returns it; callers set that list to null first to get one list per order. Each record is
     * read once, at its first plain child, and is kept even when all of its fields are missing.
     * When a record has no increment id of its own, or reading it throws, the increment_id passed
     * in for the order is used instead.
     */
    public static ArrayList<SalesComment> parseOrderStatusHistory(SoapObject response,String increment_id) {
        Log.d("onCreate",  "parseOrderStatusHistory inside parseOrderStatusHistory incrementId " + increment_id);

        if (salesorderstatushistoryEntity == null) {
            salesorderstatushistoryEntity = new ArrayList<>();
        }
        Log.d("onCreate", "parseOrderStatusHistory inside parseOrderStatusHistory " + response);

        Log.d("onCreate", "parseOrderStatusHistory inside reponse.getPropertyCount() " + response.getPropertyCount());
        try {

            for (int i = 0; i < response.getPropertyCount(); i++) {
                Object obj = response.getProperty(i);
                Log.d("Parser", "parseOrderStatusHistory property " + obj);

                if (obj instanceof SoapObject) {
                    Log.d("Parser", "parseOrderStatusHistory Instance of soap  ");
                    parseOrderStatusHistory((SoapObject) obj, increment_id);
                } else {
                    Log.d("onCreate", "parseOrderStatusHistory else ");
                    // Every record that reaches this branch yields one comment, with each field
                    // left null when its lookup fails.
                    SalesComment orderhistoryEntity = new SalesComment();
                    try {
                        Log.d("onCreate", "response orderhistoryEntity.comment "+response.getProperty(SalesComment.KEY_COMMENT));
                        if (response.getProperty(SalesComment.KEY_COMMENT) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.comments ");
                            orderhistoryEntity.comment = response.getProperty(SalesComment.KEY_COMMENT).toString();
                            Log.d("onCreate", "response orderhistoryEntity.comments " + orderhistoryEntity.comment);
                        }
                    } catch (Exception ex) {
                    }

                    try {
                        Log.d("onCreate", "response orderhistoryEntity.createdAt "+response.getProperty(SalesComment.KEY_CREATED_AT));
                        if (response.getProperty(SalesComment.KEY_CREATED_AT) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.createdAt ");
                            orderhistoryEntity.createdAt = response.getProperty(SalesComment.KEY_CREATED_AT).toString();
                            Log.d("onCreate", "response orderhistoryEntity.createdAt " + orderhistoryEntity.createdAt);
                        }
                    } catch (Exception ex) {
                    }

                    try {
                        Log.d("onCreate", "response orderhistoryEntity.notified "+response.getProperty(SalesComment.KEY_IS_CUSTOMER_NOTIFIED));
                        if (response.getProperty(SalesComment.KEY_IS_CUSTOMER_NOTIFIED) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.is_customer_notified ");
                            orderhistoryEntity.is_customer_notified = response.getProperty(SalesComment.KEY_IS_CUSTOMER_NOTIFIED).toString();
                            Log.d("onCreate", "response orderhistoryEntity.notified " + orderhistoryEntity.is_customer_notified);
                        }
                    } catch (Exception ex) {
                    }

                    try {
                        Log.d("onCreate", "response orderhistoryEntity.status " + response.getProperty(SalesComment.KEY_STATUS));
                        if (response.getProperty(SalesComment.KEY_STATUS) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.status ");
                            orderhistoryEntity.status = response.getProperty(SalesComment.KEY_STATUS).toString();
                            Log.d("onCreate", "response orderhistoryEntity.status " + orderhistoryEntity.status);
                        }
                    } catch (Exception ex) {
                    }

                    try {
                        Log.d("onCreate", "response orderhistoryEntity.incrementId " + response.getProperty(SalesComment.KEY_INCREMENT_ID));
                        // A record carrying its own increment id keeps it; otherwise the order's
                        // id passed in ties the comment to the order being parsed.
                        if (response.getProperty(SalesComment.KEY_INCREMENT_ID) != null) {
                            Log.d("onCreate", "response orderhistoryEntity.incrementId ");
                            orderhistoryEntity.increment_id = response.getProperty(SalesComment.KEY_INCREMENT_ID).toString();
                            Log.d("onCreate", "response orderhistoryEntity.incrementId " + orderhistoryEntity.increment_id);
                        } else {
                            Log.d("onCreate", "response orderhistoryEntity.incrementId else");
                            orderhistoryEntity.increment_id = increment_id;
                            Log.d("onCreate", "response orderhistoryEntity.incrementId else " + orderhistoryEntity.increment_id);
                        }
                    } catch (Exception ex) {
                        // The fallback also covers a lookup that throws, so every comment ends up
                        // with some increment id as long as the caller passed one.
                        orderhistoryEntity.increment_id = increment_id;
                        Log.d("onCreate", "response orderhistoryEntity.incrementId catch exception " + ex.getMessage());
                        Log.d("onCreate", "response orderhistoryEntity.incrementId catch orderhistoryEntity.increment_id " + orderhistoryEntity.increment_id);
                    }

                    Log.d("onCreate", "response orderhistoryEntity delta " + increment_id+" inc_id "+orderhistoryEntity);
                    // Appended to the shared list; callers that skip the reset get this comment
                    // mixed with those of earlier orders.
                    salesorderstatushistoryEntity.add(orderhistoryEntity);

                    // Without this break the same comment would be appended once per plain
                    // property of the record.
                    break;
                }

            }
        }catch(Exception ex){
            Log.d("",""+ex);
        }
        Log.d("onCreate", "response orderhistoryEntity delta salesorderstatushistoryEntity " + increment_id+" inc_id "+salesorderstatushistoryEntity);
        return salesorderstatushistoryEntity;
    }
}
