/*
 * Shows the application's photos in a two-column grid and lets the user add more through a gallery
 * chooser opened via EasyImage. The photo list is the static MainStepper.fotos, and this step
 * builds its adapter on that list. The grid is refreshed in onResume and onPause, and the list is
 * saved in the instance state so it survives recreation. The step is optional and its validation
 * always passes.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.io.File;
import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ImagenAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.activities.MainStepper;
import py.org.fundacionparaguaya.fupapptransacional.utilities.EasyImage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class Step6Fotos extends AbstractStep {

    private ImagenAdapter imagenAdapter;
    protected RecyclerView recyclerView;
    protected View galleryButton;

    /**
     * Stored under the CLICK key by onSaveInstanceState.
     */
    private int i = 1;
    private static final String CLICK = "click";

    private static final String FOTOS_KEY = "easy_image_photos_list";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view =  inflater.inflate(R.layout.step6_fotos_layout,container,false);

        if(savedInstanceState != null) {
            // Replaces the shared list with the saved one before the adapter is built, so the grid
            // is given the restored list. The cast from Serializable is unchecked.
            MainStepper.fotos = (ArrayList<File>)savedInstanceState.getSerializable(FOTOS_KEY);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        imagenAdapter = new ImagenAdapter(view.getContext(), MainStepper.fotos);
        // The layout manager and adapter are attached only after recyclerView has been looked up.
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenAdapter);

        // Sets EasyImage's images folder name and allows picking several images at once. onDestroy
        // clears this configuration.
        EasyImage.configuration(view.getContext())
                .setImagesFolderName("EasyImage sample")
                .setAllowMultiplePickInGallery(true);
        galleryButton = view.findViewById(R.id.chooser_button2);
        // Hides the gallery button when the device reports it cannot handle a gallery pick, and
        // checks this once each time the view is created.
        checkGalleryAppAvailability();

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openChooserWithGallery(getActivity(), "Seleccionar desde", 0);
            }
        });

        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilLogger.info("onResume");
        // Redraws the grid whenever the fragment returns to the foreground, for example after the
        // chooser closes.
        onPhotosReturned();
    }

    @Override
    public void onPause() {
        super.onPause();
        UtilLogger.info("onPause");
        onPhotosReturned();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ArrayList and File are both Serializable, so the whole list fits in the bundle under
        // FOTOS_KEY.
        outState.putSerializable(FOTOS_KEY, MainStepper.fotos);
    }

    private void checkGalleryAppAvailability() {
        if (!EasyImage.canDeviceHandleGallery(recyclerView.getContext())) {
            galleryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public String name() {
        return "Tab " + getArguments().getInt("position",0);
    }

    /**
     * Redraws every item and scrolls to the last photo in the list.
     */
    public void onPhotosReturned(){

        imagenAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(MainStepper.fotos.size() - 1);
    }

    @Override
    public void onDestroy() {
        EasyImage.clearConfiguration(getContext());
        super.onDestroy();
    }

    @Override
    public void onNext() {
        System.out.println(("onNext"));
    }

    @Override
    public void onPrevious() {
        System.out.println(("onPrevious"));
    }

    @Override
    public boolean isOptional() {
        // The step is optional, and checkValidation always returns true, so nextIf never blocks.
        return true;
    }

    @Override
    public void onStepVisible() {
    }

    @Override
    public boolean nextIf() {
        return checkValidation();

    }

    @Override
    public String error() {
        return "<b>"+ getResources().getString(R.string.complete_campos) +"</b>";
    }

    private boolean checkValidation() {
        boolean ret = true;

        return ret;
    }

    @Override
    public String optional() {
        return getResources().getString(R.string.es_opcional);
    }

    public void generarLineaLayoutVertical() {
        // Two columns per row.
        GridLayoutManager llm = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(llm);
    }

    public void inicializarAdaptadorRV(ImagenAdapter adaptador) {
        recyclerView.setAdapter(adaptador);
    }

}
