package in.wellenix.sellqwik.DTO;

/**
 * An image of a product: its URL and the local file it is kept in.
 */
public class ImgDetails {

	public String url;
	public String file;
}
