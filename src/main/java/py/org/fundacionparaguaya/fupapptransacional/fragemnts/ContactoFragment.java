/*
 * Shows a static support contact screen, inflated from a layout with no code behind it.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import py.org.fundacionparaguaya.fupapptransacional.R;

/**
 * Datos de contacto con soporte, desde el menu de ajustes.
 */
public class ContactoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the caller attaches the returned view.
        return inflater.inflate(R.layout.fragment_contacto, container, false);
    }
}
