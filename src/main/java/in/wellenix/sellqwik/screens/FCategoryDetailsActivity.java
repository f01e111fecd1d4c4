package in.wellenix.sellqwik.screens;

/**
 * The favourite products, shown as CategoryDetailsActivity shows a category, from the products,
 * cat and name extras.
 */
public class FCategoryDetailsActivity extends CategoryDetailsActivity {
}
