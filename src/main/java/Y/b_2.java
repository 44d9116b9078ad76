package Y;

import androidx.lifecycle.ViewModel;

public class b_2 extends ViewModel {
}
