package b.a.e.h;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The shrunk name of ActivityResultContracts.StartActivityForResult, which is final and so is held.
 */
public class c_2 {
    public final ActivityResultContract<Intent, ActivityResult> contract = new ActivityResultContracts.StartActivityForResult();
}
