package in.wellenix.sellqwik.screens.sales;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;
import in.wellenix.sellqwik.screens.DataInputActivity;
import in.wellenix.sellqwik.screens.FormPostActivity;
import in.wellenix.sellqwik.screens.utils.Constant;
import in.wellenix.sellqwik.util.Log;

/**
 * The doctor's profile form: DataInputActivity's form, validation and image popup, plus the
 * profile password (doclevel) and clinic size. On submit the profile is saved and registered at
 * the register URL; with generatepin the customer is first created on the backend and registered
 * under the id the backend gives it, and otherwise under the user's own id; a caller that asked for
 * a result gets RESULT_OK. A picture chosen or taken in the popup goes to the upload-image URL.
 */
public class QualifyDoctorScreen extends DataInputActivity {

	private static final String TAG = "QualifyDoctorScreen";

	/** With generatepin, the registration waits here for the created customer's id. */
	private Map<String, String> registration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserLoginDTO dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
		EditText docLevel = (EditText) findViewById(R.id.edtDocLevel);
		EditText clinicSize = (EditText) findViewById(R.id.edtClinicSize);
		docLevel.setVisibility(View.VISIBLE);
		clinicSize.setVisibility(View.VISIBLE);
		docLevel.setText(dto.getDoclevel());
		clinicSize.setText(dto.getClinicsize());
	}

	@Override
	public void onValidationSucceeded() {
		String docLevel = ((EditText) findViewById(R.id.edtDocLevel)).getText().toString();
		String clinicSize = ((EditText) findViewById(R.id.edtClinicSize)).getText().toString();
		String selectedImage = Wellenix.getInstance().getPrefs().getUserLoginDTO().getselectedImage();
		super.onValidationSucceeded();
		UserLoginDTO dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
		dto.setDoclevel(docLevel);
		dto.setClinicsize(clinicSize);
		dto.setselectedImage(selectedImage);
		Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
		Map<String, String> registration = new LinkedHashMap<String, String>();
		registration.put("customerid", Wellenix.getInstance().getPrefs().getCustomerID());
		registration.put("name", dto.getShopName());
		registration.put("email", dto.getEmail());
		registration.put("telephone", dto.getContactno());
		registration.put("city", dto.getCity());
		registration.put("address", dto.getAddress());
		registration.put("passwords", docLevel);
		registration.put("clinicsize", clinicSize);
		registration.put("imageurl", Wellenix.getInstance().getPrefs().getImageUploaded());
		if (Boolean.TRUE.equals(getIntent().getSerializableExtra("generatepin"))) {
			this.registration = registration;
		} else {
			new SendTask().execute(registration);
		}
	}

	@Override
	protected void onCustomerCreated(Integer customerId) {
		if (registration != null) {
			registration.put("customerid", String.valueOf(customerId));
			new SendTask().execute(registration);
			registration = null;
		}
	}

	/**
	 * The gallery (200) or camera (300) picture of the image popup. The camera, asked for no output
	 * file, answers a small bitmap in the "data" extra, which is kept as a file in the cache.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri picture = data == null ? null : data.getData();
		if (requestCode == 300 && picture == null && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			try {
				File file = new File(getCacheDir(), "camera.jpg");
				FileOutputStream out = new FileOutputStream(file);
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				picture = Uri.fromFile(file);
			} catch (IOException e) {
				Log.e(TAG, "camera picture not kept", e);
			}
		}
		if ((requestCode == 200 || requestCode == 300) && resultCode == RESULT_OK && picture != null) {
			UserLoginDTO dto = Wellenix.getInstance().getPrefs().getUserLoginDTO();
			dto.setselectedImage(picture.toString());
			Wellenix.getInstance().getPrefs().setUserLoginDTO(dto);
			new UploadTask().execute(picture);
		}
	}

	private class SendTask extends AsyncTask<Map<String, String>, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Map<String, String>... params) {
			try {
				FormPostActivity.post(Constant.REGISTER_URL, params[0]);
			} catch (Exception e) {
				Log.e(TAG, "registration not sent", e);
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			if (!sent) {
				Toast.makeText(getApplicationContext(), "Registration could not be sent, please try again", Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Posts the picture's bytes; the backend answers the URL it keeps it under. */
	private class UploadTask extends AsyncTask<Uri, Void, String> {
		@Override
		protected String doInBackground(Uri... uris) {
			try {
				InputStream in = getContentResolver().openInputStream(uris[0]);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1; ) {
					bytes.write(buf, 0, n);
				}
				in.close();
				return FormPostActivity.post(Constant.UPLOADIMAGE, "image/jpeg", bytes.toByteArray());
			} catch (Exception e) {
				Log.e(TAG, "image not uploaded", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String url) {
			if (url != null) {
				Wellenix.getInstance().getPrefs().setImageUploaded(url);
			}
		}
	}
}
