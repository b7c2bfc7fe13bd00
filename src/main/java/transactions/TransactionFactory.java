package transactions;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

/**
 * Starts a fragment transaction on a manager.
 */
public class TransactionFactory {

    public static a_2 begin(FragmentManager manager, FragmentManager host) {
        return new a_2(manager);
    }
}
