package in.wellenix.sellqwik.screens.sales;

import in.wellenix.sellqwik.screens.DataInputActivity;

/**
 * The doctor's profile form: DataInputActivity's form, validation and image popup; with
 * generatepin it also creates the customer on the backend, and it answers RESULT_OK once the
 * profile is saved.
 */
public class QualifyDoctorScreen extends DataInputActivity {
}
