/*
 * Collects the profile of the person a favourite is kept for. Only the person name is required. It
 * saves the typed fields as the favourite UserLoginDTO and returns RESULT_OK to the caller.
 */
package in.wellenix.sellqwik.screens;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.Wellenix;
import in.wellenix.sellqwik.bookworm.R;

/**
 * Asks for the person a favourite is kept for (fav_type 1) and stores it as the favourite user.
 */
public class FaDataInputActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_main);
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	/**
	 * An empty person name marks that field with an error and keeps the screen open. The other
	 * fields may be empty and are stored as empty strings.
	 */
	public void onSubmit(View view) {
		if (TextUtils.isEmpty(text(R.id.edtPerson))) {
			((EditText) findViewById(R.id.edtPerson)).setError(getString(R.string.default_person));
			return;
		}
		// A fresh DTO, so fields this form lacks, such as pin or tinno, are null in what is
		// stored.
		UserLoginDTO dto = new UserLoginDTO();
		dto.setPerson(text(R.id.edtPerson));
		dto.setEmail(text(R.id.edtEmail));
		dto.setShopName(text(R.id.edtShopName));
		dto.setAddress(text(R.id.edtAddress));
		dto.setCity(text(R.id.edtCity));
		dto.setContactno(text(R.id.edtContactno));
		Wellenix.getInstance().getPrefs().setFUserLoginDTO(dto);
		setResult(RESULT_OK);
		finish();
	}
}
