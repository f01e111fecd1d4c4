package in.wellenix.sellqwik.screens;

/**
 * The custom-price order of a configurable product: the quantity and discount popup of
 * Order2Popup, for the item extra.
 */
public class DiscountPriceActivity extends Order2Popup {
}
