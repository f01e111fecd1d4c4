/*
 * Shows the current order as a list. It reads every row from the order content provider into
 * PriceItems, looks up attribute labels for up to two option value ids per row, and sums the
 * prices into a displayed total. onCreate reads the product and time extras, calls initialize to
 * fill priceItems, and then binds MyAdapter to the list. Each row's remove button deletes that
 * row; if rows remain it reloads them through initialize and notifyDataSetChanged, and if none
 * remain it returns to a home screen. onOrder forwards the product and time to OrderScreen3 when
 * at least one row is loaded.
 */
package in.wellenix.sellqwik.screens;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.loader.ImageLoader;
import dev.dworks.libs.astickyheader.loader.Utils;

import in.wellenix.sellqwik.DTO.AssociatedItem;
import in.wellenix.sellqwik.DTO.PriceItem;
import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class OrderScreen2 extends BaseActivity {
    private static final String TAG = "OrderScreen2";
    /**
     * Kept as a field so the delete handler can call notifyDataSetChanged on it after initialize
     * rebuilds priceItems.
     */
    MyAdapter adapter;
    /**
     * Comes from the launching intent and is passed unchanged to OrderScreen3 and to the home
     * screen. Its type and price decide whether price cells are hidden.
     */
    ProductItem productItem;
    /**
     * Read as an extra and forwarded through String.valueOf, so a missing extra travels on as the
     * text "null".
     */
    String time;
    /**
     * List with our price items
     */
    ArrayList<PriceItem> priceItems;
    ListView listView;
    /**
     * initialize sets these to true when any row has a first or second option value id, and
     * nothing sets them back to false. After a reload they stay true even if those rows were
     * deleted. getView reads them to show or hide the option columns.
     */
    boolean firstcolumn, secondcolumn;

    /**
     * Defaults to false when the extra is absent. It changes only the logged key in the delete
     * handler, not what is deleted.
     */
    boolean isInstantOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_main);

        isInstantOrder = getIntent().getBooleanExtra("isInstantOrder", false);

        productItem = (ProductItem) getIntent().getSerializableExtra("item");
        time = getIntent().getStringExtra("time");

        // getView writes to these header views for every row, so they must be found before the
        // adapter is attached.
        txtTitleFirstColumn = (TextView) findViewById(R.id.titleCol1);
        txtTitleSecondColumn = (TextView) findViewById(R.id.titleCol2);
        // Fills priceItems before the adapter exists. getCount reads priceItems.size(), so the
        // list must be set before the list view asks for rows.
        initialize();
        // Set up our UI references.
        listView = (ListView) findViewById(R.id.container);

        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        // Hide the price title for configurable products whose price is zero
        if ((productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE))
                && productItem.price == 0) {
            productItem = (ProductItem) getIntent().getSerializableExtra("item");
            time = getIntent().getStringExtra("time");
            TextView textViewTitlePrice = (TextView) findViewById(R.id.titlePrice);
            textViewTitlePrice.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menudef, menu);
        // Search, cart and refresh are hidden on this screen, and the favorite item stays visible.
        MenuItem action_search = menu.findItem(R.id.action_search);
        action_search.setVisible(false);
        MenuItem action_cart = menu.findItem(R.id.action_cart);
        action_cart.setVisible(false);

        MenuItem action_refresh=menu.findItem(R.id.action_refresh);
        action_refresh.setVisible(false);

        // A favcount of -1 means no badge is drawn. Otherwise the favorite icon must be a
        // LayerDrawable for the cast to succeed.
        if(Wellenix.favcount!=-1) {
            LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_favorite).getIcon();
            Utils.setBadgeCount(this, icon, Wellenix.favcount);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening favorites still falls through to the superclass, so other items keep their
        // default handling.
        if(item.getItemId()==R.id.action_favorite){
            Wellenix.openFavorites();
        }
        return super.onOptionsItemSelected(item);
    }

    TextView txtTitleFirstColumn, txtTitleSecondColumn;
    /**
     * Builds a new list on every call, so a reload after a delete replaces the rows rather than
     * appending to them. It also recomputes the total and updates or hides the total views.
     */
    public void initialize() {
        priceItems = new ArrayList<>();

        double total = 0;
        // Queries the whole order table with no selection, in the provider's default order.
        Cursor cursor = getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Every column is read as a string. Price and custom price are parsed as doubles
                // further down, so a non-numeric value throws NumberFormatException. From onCreate
                // that is not caught; from the delete handler it is caught and logged.
                String price = cursor.getString(cursor.getColumnIndex(PriceItem.KEY_PRICE));


                Log.d(TAG, "Order 2 price " + price);

                String size = cursor.getString(cursor.getColumnIndex(PriceItem.KEY_SIZE));
                Log.d(TAG, "Order 2 size " + size);

                String qty = cursor.getString(cursor.getColumnIndex(PriceItem.KEY_QTY));
                String customvalueprice = cursor.getString(cursor.getColumnIndex(PriceItem.KEY_CUSTOM_PRICE_VALUE));
                String customValue = cursor.getString(cursor.getColumnIndex(PriceItem.KEY_CUSTOM_VALUE));

                Log.d(TAG, "Order 2 customValue " + customValue);

                Log.d("OrderScreen2 ","screen2 order qty " + qty);
                Log.d("OrderScreen2 ","screen2 order qty custompriceValue " + customvalueprice);

                cursor.getString(cursor.getColumnIndex(PriceItem.KEY_STOCK));

                String pid = cursor.getString(cursor.getColumnIndex("pid"));
                String os = cursor.getString(cursor.getColumnIndex("os"));

                String pname=cursor.getString(cursor.getColumnIndex("pname"));
                String url = cursor.getString(cursor.getColumnIndex(PriceItem.KEY_IMG));

                String valueId1 = cursor.getString(cursor.getColumnIndex(PriceItem.KEY_VALUE_ID1));
                String valueId2 = cursor.getString(cursor.getColumnIndex(PriceItem.KEY_VALUE_ID2));

                Log.d("OrderScreen2 ","screen2 order valueId1 " + valueId1);
                Log.d("OrderScreen2 ","screen2 order valueId2 " + valueId2);
                Log.d("OrderScreen2 ","screen2 order total " + total);


                PriceItem priceItem;
                // Rows with a non-zero custom price (a discount percentage such as "12.5") keep the
                // custom value. Their price still counts toward the total.
                if(customvalueprice!=null && Double.parseDouble(customvalueprice)!=0) {
                    Log.d("OrderScreen2 ","screen2 order total inside 1 " + total);
                    if(price!=null) {
                        total = total + Double.parseDouble(price);
                        Log.d("OrderScreen2 ","screen2 order total inside 2 " + total);
                    }
                    Log.d("OrderScreen2 ","screen2 order total inside 3 " + total);
                    priceItem = new PriceItem(pid, pname, price, qty, size, os, url);
                }
                else{
                    // A null price adds nothing to the total, but the row is still listed.
                    if(price!=null) {
                        total = total + Double.parseDouble(price);
                    }
                    priceItem = new PriceItem(pid, pname, price, qty, size, os, url);
                }

                if (valueId1 != null) {
                    // Finds associated options whose attribute value equals valueId1, sorted by
                    // associated product id ascending. Only the first match supplies the value
                    // label and code label, because the loop breaks after one pass.
                    Cursor cinfo = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_ATTRIBUTE_VALUE + "=?", new String[]{valueId1}, AssociatedItem.KEY_ASSOCIATED_PROD_ID + " ASC");
                    Log.d("OrderScreen2 ","screen2 order value cinfo.getCount() 1= " + cinfo.getCount());
                    if (cinfo != null && cinfo.getCount() > 0) {
                        while (cinfo.moveToNext()) {
                            String col1Txt = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
                            Log.d("OrderScreen2 ","screen2 order value cinfo.getCount()  1 col1Txt = " + col1Txt);
                            priceItem.setColTxt1(col1Txt);
                            Log.d("OrderScreen2 ","screen2 order value cinfo.getCount() 1 getColTxt1 = " + priceItem.getColTxt1());

                            String col1Title = cinfo.getString(cinfo.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
                            priceItem.setCol1Title(col1Title);
                            Log.d("OrderScreen2 ","screen2 order value cinfo.getCount() 1= col1Title " + col1Title);
                            break;
                        }
                    }
                    if (cinfo != null) cinfo.close();
                    // Set whenever a first value id exists, even if the lookup matched nothing;
                    // the cell then keeps its layout text.
                    firstcolumn = true;
                }

                if (valueId2 != null) {
                    // Same lookup as for the first column, keyed by valueId2. Its first match
                    // fills the second column's value and title.
                    Cursor cinfo1 = getContentResolver().query(Constant.PRODUCT_ASSOCIATED_OPTIONS_CONTENT_URI, null, AssociatedItem.KEY_ATTRIBUTE_VALUE + "=?", new String[]{valueId2}, AssociatedItem.KEY_ASSOCIATED_PROD_ID + " ASC");
                    Log.d("OrderScreen2 ","screen2 order value cinfo.getCount() 2 =" + cinfo1.getCount());
                    if (cinfo1 != null && cinfo1.getCount() > 0) {
                        while (cinfo1.moveToNext()) {


                            String col2Txt = cinfo1.getString(cinfo1.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_VALUE_LABEL));
                            Log.d("OrderScreen2 ","screen2 order value cinfo.getCount() 2= col2Txt " + col2Txt);
                            priceItem.setColTxt2(col2Txt);
                            Log.d("OrderScreen2 ","screen2 order value cinfo.getCount() 2= getColTxt2  " + priceItem.getColTxt2());

                            String col2Title = cinfo1.getString(cinfo1.getColumnIndex(AssociatedItem.KEY_ATTRIBUTE_CODE_LABEL));
                            Log.d("OrderScreen2 ","screen2 order value cinfo.getCount() 2= col2Title " + col2Title);
                            priceItem.setCol2Title(col2Title);

                            Log.d("OrderScreen2 ","screen2 order value cinfo.getCount() 2= getCol2Title  " + priceItem.getCol2Title());

                            break;
                        }

                    }
                    if (cinfo1 != null) cinfo1.close();
                    // Marks that at least one row has a second option, which makes the second
                    // column visible for all rows.
                    secondcolumn = true;
                }
                  // The id from KEY_ID is what the remove button uses to delete this exact row.
                  // The other setters store the same values the constructor received, plus the
                  // custom price, which getView shows in its own cell.
                  priceItem.setId(cursor.getString(cursor.getColumnIndex(PriceItem.KEY_ID)));
                  priceItem.setProductID(pid);
                  priceItem.setProductName(pname);
                  priceItem.setUrl(url);
                  priceItem.setPrice(price);
                  priceItem.setQuantity(qty);
                  priceItem.setCustomPriceValue(customvalueprice);
                // One PriceItem is added per order row, in cursor order.
                priceItems.add(priceItem);
            }
        }
        if (cursor != null) cursor.close();
        Log.d("OrderScreen2 ","screen2 order total outside " + total);
        // A total longer than five characters is cut to two decimals, truncating rather than
        // rounding, with trailing zeros dropped. For example, 200.5 shows as "Rs 200.5", 1234.56
        // as "Rs 1234.56", 99.999 as "Rs 99.99" and 1.0E7 as "Rs 10000000". A total of zero or
        // less hides the whole total container.
        if (total>0) {
            TextView txtTotal = (TextView) findViewById(R.id.txtTotals);
            String tempread = BigDecimal.valueOf(total).toPlainString();
            String total1;
            if (tempread.length() > 5) {
                total1 = BigDecimal.valueOf(total).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
                txtTotal.setText("Rs " + total1);
            } else {
                // Short totals keep Java's default double text, so a total of 100 has the plain
                // form "100.0" (five characters) and shows as "Rs 100.0", not "Rs 100".
                total1 = String.valueOf(total);
                txtTotal.setText("Rs " + total1);
            }
        } else {
            LinearLayout llContainer = (LinearLayout) findViewById(R.id.totalContainer);
            // ListView.GONE is the inherited View.GONE constant, so the whole total row
            // disappears.
            llContainer.setVisibility(ListView.GONE);
        }
    }

    /**
     * Does nothing while the list is empty. Otherwise it hands the same product and time to
     * OrderScreen3, which reads the order rows itself.
     */
    public void onOrder(View v) {
        if (priceItems != null && priceItems.size() > 0) {
            Intent intent = new Intent(this, OrderScreen3.class);
            intent.putExtra("item", productItem);
            intent.putExtra("time",String.valueOf(time));
            startActivity(intent);
        }
    }

    /**
     * Reads the activity's priceItems field directly, so the list that initialize assigns is what
     * the adapter shows after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        LayoutInflater inflater = getLayoutInflater();
        public ImageLoader imageLoader;

        public MyAdapter() {

            imageLoader = new ImageLoader(OrderScreen2.this);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot be used to tell items apart.
            return 0;
        }

        @Override
        public int getCount() {
            return priceItems.size();
        }

        @Override
        public PriceItem getItem(int position) {
            return priceItems.get(position);
        }

        @Override
        public View getView(int acc_position, View view, ViewGroup parent) {

            View convertView = inflater.inflate(R.layout.confirm_item, null);

            final PriceItem item = getItem(acc_position);

            // A local holder class groups the row's views so the click listener can read the shown
            // column texts.
            final class Holder {
                public ImageView img;
                public TextView txtName;
                public TextView txtCol1;
                public TextView txtCol2;
                public TextView sprQTY;
                public TextView btnDelete;
                public TextView txtPrice;
                public TextView txtcustomValue;
            }

            final Holder holder = new Holder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.txtCol1 = (TextView) convertView.findViewById(R.id.txtCol1);
            holder.txtCol2 = (TextView) convertView.findViewById(R.id.txtCol2);
            holder.sprQTY = (TextView) convertView.findViewById(R.id.txtQTY);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            // The remove view is looked up as a Button but stored in a TextView field, which works
            // because Button extends TextView.
            holder.btnDelete = (Button) convertView.findViewById(R.id.remove);
            holder.txtName = (TextView) convertView
                    .findViewById(R.id.txtName);
            holder.txtcustomValue = (TextView) convertView
                    .findViewById(R.id.txtcustomValue);



            holder.img.setTag(item.getUrl());
            imageLoader.DisplayImage(item.getUrl(), holder.img);

            // The header titles are activity views shared by all rows, so every getView call sets
            // them again. Whichever row was bound last decides the header text.
            if (firstcolumn) {
                holder.txtCol1.setVisibility(View.VISIBLE);
                txtTitleFirstColumn.setVisibility(View.VISIBLE);
            } else {
                // Without first-option data, the column and header stay visible and the cell reads
                // "NA". The second column instead hides completely when it has no data.
                txtTitleFirstColumn.setVisibility(View.VISIBLE);
                holder.txtCol1.setVisibility(View.VISIBLE);
                holder.txtCol1.setText("NA");
            }

            if (secondcolumn) {
                txtTitleSecondColumn.setVisibility(View.VISIBLE);
                holder.txtCol2.setVisibility(View.VISIBLE);
            } else {
                txtTitleSecondColumn.setVisibility(View.GONE);
                holder.txtCol2.setVisibility(View.GONE);
                holder.txtCol2.setText("NA");
            }


            // The first header falls back to "Color" when this row has no title. The second header
            // keeps its previous text in that case.
            if (txtTitleFirstColumn != null && item.getCol1Title() != null) {
                txtTitleFirstColumn.setText(item.getCol1Title());
            } else {
                txtTitleFirstColumn.setText("Color");
            }

            if (txtTitleSecondColumn != null && item.getCol2Title() != null) {
                txtTitleSecondColumn.setText(item.getCol2Title());
            }

            // Applied after the "NA" placeholder, so a real label replaces it.
            if (item.getColTxt1() != null) {
                holder.txtCol1.setText(item.getColTxt1());
            }
            if (item.getColTxt2() != null) {
                holder.txtCol2.setText(item.getColTxt2());
            }

            // A price shows only when it parses above zero. For example, "0" or a null price shows
            // "NA", while "149.5" shows as is.
            if (item.getPrice() != null && Double.parseDouble(item.getPrice()) > 0) {
                holder.txtPrice.setText(String.valueOf(item.getPrice()));
                Log.d(TAG, "getView String.valueOf(item.getPrice()) " + item.getPrice());
            } else {
                Log.d(TAG, "getView String.valueOf(NA) ");
                holder.txtPrice.setText(String.valueOf("NA"));
            }

            // The custom price cell follows the same rule: above zero it shows the stored text,
            // otherwise "NA".
            if (item.getCustomPriceValue() != null && Double.parseDouble(item.getCustomPriceValue()) > 0) {
                holder.txtcustomValue.setText(String.valueOf(item.getCustomPriceValue()));
                Log.d(TAG, "getView String.valueOf(item.getPrice()) " + item.getCustomPriceValue());
            } else {
                Log.d(TAG, "getView String.valueOf(NA) ");
                holder.txtcustomValue.setText(String.valueOf("NA"));
            }

            // Uses the same configurable-and-zero-price test as onCreate, so the row price cell
            // hides along with its header.
            if ((productItem.type != null && productItem.type.equals(Constant.PRODUCT_TYPE_CONFIGURABLE))
                    && productItem.price == 0) {
                holder.txtPrice.setVisibility(View.GONE);
            }
            // String.valueOf turns a null quantity into the text "null".
            holder.sprQTY.setText(String.valueOf(item.getQuantity()));
            if (holder.txtName != null && item.getProductName() != null) {
                holder.txtName.setText(item.getProductName());
                Log.d(TAG, "txtName" + item.getProductName());
            }

            // The row is deleted by its own id. The key rebuilt from the shown columns (blanks
            // as "NA") is only logged.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the texts currently on screen, so a row without option data
                    // contributes "NA" from the placeholder.
                    String size = holder.txtCol1.getText().toString();
                    if (size == null || size.equals(""))
                        size = "NA";
                    Log.d(TAG, "Order item size  " + size);

                    String color = holder.txtCol2.getText().toString();
                    if (color == null || color.equals(""))
                        color = "NA";


                    Log.d(TAG, "Order item  isInstantOrder " + isInstantOrder + "-" + item.getId() + "-" + item.getProductID());
                    String key;
                    if (isInstantOrder)
                        key = item.getProductID() + size;
                    else
                        key = item.getProductID() + item.getProductName() + size + color;

                    Log.d(TAG, "Order screen2 item key  " + key);
                    try {
                        // Deletes only the order row whose id matches this item. When the quick
                        // cart is enabled, it also deletes every selected-table row with the same
                        // product id.
                        int i = getContentResolver().delete(Constant.ORDER_CONTENT_URI, PriceItem.KEY_ID + " = ?", new String[]{item.getId()});
                        Log.d(TAG, "Order item deleted from content table " + i);
                        if (Constant.ENABLE_ORDER_QUICK_CART) {
                            i = getContentResolver().delete(Constant.ORDER_SELECTED_URI, "pid = ?", new String[]{item.getProductID()});
                        }
                        Log.d(TAG, "Order item deleted from selected table " + i);
                        // Queries the table again to see whether anything is left. A null cursor
                        // counts as not empty, so it leads to a reload rather than navigation.
                        Cursor cursor = getContentResolver().query(Constant.ORDER_CONTENT_URI, null, null, null, null);
                        boolean isEmpty = cursor != null && cursor.getCount() == 0;
                        if (cursor != null) cursor.close();
                        // When the last row is gone, go back to the home screen chosen by
                        // HOME_SCREEN: 0 opens HomeActivityList, 1 opens HomeActivity, and any
                        // other value opens CustomGridListActivity. CLEAR_TOP drops the activities
                        // above it.
                        if (isEmpty) {
                            Log.d(TAG, "Order item DELETED SELECTED_URI of ORDER" + i);
                            Intent intent;




                            if (Constant.HOME_SCREEN == 0) {
                                intent = new Intent(getApplicationContext(), HomeActivityList.class);
                            } else if (Constant.HOME_SCREEN == 1) {
                                intent = new Intent(getApplicationContext(), HomeActivity.class);
                            } else {
                                intent = new Intent(getApplicationContext(), CustomGridListActivity.class);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The product and time are carried to the home screen just as onOrder
                            // carries them to OrderScreen3.
                            intent.putExtra("item", productItem);
                            intent.putExtra("time", String.valueOf(time));
                            startActivity(intent);

                        } else {
                            Log.e(TAG, "i is try " + i);
                            // Rebuilds priceItems and the total from the provider, then tells the
                            // list to redraw from the new list.
                            initialize();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Any failure, including a parse error thrown during the reload, is only
                        // logged. The click then ends without navigating or refreshing the
                        // adapter.
                        Log.e(TAG, "i is " + e.getMessage());
                        return;
                    }
                }
            });

            // The holder is stored as the row's tag, although getView builds a new row and holder
            // on every call.
            convertView.setTag(holder);
            return convertView;
        }
    }
}
