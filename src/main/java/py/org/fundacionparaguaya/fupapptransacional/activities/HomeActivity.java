/*
 * Runs the home screen a user reaches after logging in. It has a toolbar with help, share,
 * notification and about actions. Its navigation drawer has an upper list built from the menus in
 * CredentialValues, a lower list of fixed account actions, and a container_body area where
 * fragments are swapped. onCreate fills the drawer header from the login data, starts a
 * GoogleApiClient for location, loads the first fragment named by the launching intent's "back"
 * extra, and checks for an app update. Drawer clicks replace the fragment or start another
 * activity and track the selected index in actualPosition, which onBackPressed reads. Location
 * comes through onConnected or the permission result and is stored in MiUbicacion by updateUI.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.github.juanlabrador.badgecounter.BadgeCounter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.toptas.fancyshowcase.FancyShowCaseView;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.DrawerAdapter;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.NotificacionAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.ThreadLoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Perfilesempleado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.pojo.DrawerItem;
import py.org.fundacionparaguaya.fupapptransacional.pojo.MiUbicacion;
import py.org.fundacionparaguaya.fupapptransacional.utilities.ExceptionHandler;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.GPSTracker;
import py.org.fundacionparaguaya.fupapptransacional.utilities.ItemClickSupport;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

/**
 * The activity is both callback interfaces because onCreate registers itself through
 * enableAutoManage(this, this) and addConnectionCallbacks(this).
 */
public class HomeActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
                                                                GoogleApiClient.ConnectionCallbacks{

    /**
     * The code in this class reads and writes a preferences file named "HEROES", not this
     * constant.
     */
    public static final String MY_PREFS_NAME = "heroes_user";
    /**
     * Request code passed to requestPermissions in onConnected and matched in
     * onRequestPermissionsResult to tell the location request apart from any other permission
     * result routed here.
     */
    private static final int PETICION_PERMISO_LOCALIZACION = 101;
    /**
     * Tag for the Log calls in onRequestPermissionsResult and updateUI.
     */
    private static final String LOGTAG = "android-localizacion";

    //Variables De Usuario
    private TextView user, sucursal, antiguedad;


    //Variables Google Services
    private GoogleApiClient apiClient;

    //Variables GPS
    GPSTracker gps;

    //For Toolbar
    private Toolbar mToolbar;

    //Imageview Picture Main Navigation Drawer
    CircularImageView imageViewPictureMain ;

    //Variables para las options del menu superior
    MenuItem menuAyuda;

    //Variables for navigation drawer and toggle
    ActionBarDrawerToggle drawerToggle;
    /**
     * Assigned in setupNavigationDrawer; every drawer click handler closes it with Gravity.START
     * before acting.
     */
    DrawerLayout drawerLayout;
    /**
     * Child index of the highlighted row in the main drawer list, where 0 is the "Inicio" entry.
     * Item clicks set it and onBackPressed resets it. Settings-list clicks never change it, so
     * Back from a settings screen behaves as if "Inicio" were showing.
     */
    private int actualPosition = 0;

    //Constants
    private static final long SPLASH_SCREEN_DELAY = 1000;

    //DB
    DatabaseHelper myDb;

    //variables para reinicio de password cuando expira y cuando se quiere resetear password
    EditText pass1, pass2;

    //values for Navigation Drawer Items
    ArrayList<DrawerItem> drawerItems1;
    /**
     * Entries of the lower drawer list. Their order matters because the click handler in
     * setupNavigationDrawerRecyclerViews acts on positions 0 to 5 by index, so inserting or
     * reordering an entry changes what each row does.
     */
    ArrayList<DrawerItem> drawerItemsSettings;
    //values for Navigation Drawer Recycler Views
    RecyclerView recyclerViewDrawer1,recyclerViewDrawerSettings;
    //values for Navigation Drawer Layout
    RecyclerView.Adapter drawerAdapter1,drawerAdapterSettings;
    LinearLayoutManager linearLayoutManager, linearLayoutManagerSettings, linearLayoutManager3;
    ItemClickSupport itemClickSupport1,itemClickSupport3, itemClickSupportSettings;

    //values for Navigation Drawer and his Views
    ScrollView scrollViewNavigationDrawerContent;
    RelativeLayout relativeLayoutScrollViewChild;
    ViewTreeObserver viewTreeObserverNavigationDrawerScrollView;
    ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
    /**
     * Pixel heights of the drawer content and its scroll view, measured once after the first
     * layout pass in hideNavigationDrawerSettingsAndFeedbackOnScroll.
     */
    float scrollViewHeight, drawerHeight;

    //values for Navigation Drawer Colors
    int colorPrimary,textColorPrimary,colorControlHighlight,colorBackground;

    /**
     * Order matters: setContentView must come before any findViewById. The toolbar must be the
     * support action bar before setupNavigationDrawer, which calls getSupportActionBar and hands
     * mToolbar to the drawer toggle. The header lines use CredentialValues.getLoginData() without
     * null checks, so the activity expects a completed login before it is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on any thread that has
        // none of its own, giving it this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_home);

        //Add Toolbar
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Title and up arrow are turned off here, but setupNavigationDrawer turns home-as-up back
        // on so the drawer toggle icon shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        //Cargamos los Menues
        setupNavigationDrawer();

        //Valores para el Navigation Drawer

        user = (TextView)findViewById(R.id.textViewName);
        // Joins first names and surnames with one space, so nombres "X" and apellidos "Y" show as
        // "X Y".
        user.setText(String.format("%s %s", CredentialValues.getLoginData().getEmpleados().getNombres(), CredentialValues.getLoginData().getEmpleados().getApellidos()));

        sucursal = (TextView)findViewById(R.id.textViewSucursal);
        sucursal.setText(CredentialValues.getLoginData().getSucursal().getDescripcion());

        antiguedad = (TextView)findViewById(R.id.textViewAntiguedad);
        // The join date is shown through its own toString, so its format depends on the type
        // getFechaingreso returns.
        antiguedad.setText(String.format("Miembro desde: %s", CredentialValues.getLoginData().getEmpleados().getFechaingreso().toString()));

        // imagen del usuario del Main NavigationDrawer
        imageViewPictureMain = (CircularImageView) findViewById(R.id.imageViewPictureMain);

        //Verificamos si existe imagen de perfil
        try{
            // The URL is ROOT_URL plus the profile image path plus the stored image name. NO_CACHE
            // and NO_STORE make Picasso skip its memory cache so a changed picture is fetched
            // again. A failed download shows user_48_blank. The catch covers exceptions thrown
            // while building the request, for example when the app-specific employee record is
            // absent. onResume repeats this same load.
            Picasso.with(getApplicationContext()).load(ConstantesRestApi.ROOT_URL + "public/image/profile//"+CredentialValues.getLoginData().getEmpleadosapp().getImagen()).error(R.drawable.user_48_blank).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageViewPictureMain);
        }catch(Exception e){
            UtilLogger.info("No tiene imagen de perfil");
        }



        //Creamos una instancia GoogleAPICliente, con inferfaz de conexión
        apiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();

        // A first tracker made with the application context; onRequestPermissionsResult and
        // updateUI replace it with new instances.
        gps = new GPSTracker(getApplicationContext());

        myDb = new DatabaseHelper(this);

        //Check Directory Exists
        FileStorage.checkDir(this);

        /**
         * Fragment controller
         */
        Bundle fragmentBundle = getIntent().getExtras();
        //Si el fragmento recibe parametros, cargamos el fragmento con los parametros correspondientes.
        if(fragmentBundle!=null){
                // The class name is the fixed package plus the "back" extra, and
                // Fragment.instantiate builds it by reflection. The class therefore needs a public
                // no-argument constructor. Any caller that passes extras must include "back"
                // naming a class in that package. The whole extras bundle becomes the fragment's
                // arguments.
                Fragment fragment = Fragment.instantiate(getApplicationContext(),"py.org.fundacionparaguaya.fupapptransacional.fragemnts."+fragmentBundle.getString("back"));
                fragment.setArguments(fragmentBundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace drops whatever was in container_body. No transaction here or elsewhere
                // in this class is added to the back stack, so Back is decided entirely by
                // onBackPressed.
                fragmentTransaction.replace(R.id.container_body, fragment);
                fragmentTransaction.commit();
        }else{
            // With no extras the screen starts on BlankFragment, the same target as the
            // "F|BlankFragment" entry at row 0 of the drawer.
            Fragment fragment = Fragment.instantiate(getApplicationContext(),"py.org.fundacionparaguaya.fupapptransacional.fragemnts.BlankFragment");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();

        }

        //ShowCaseElement
        final TimerTask timerTask = new TimerTask() {
            // The TimerTask is only used as a Runnable: it is posted to a Handler created on the
            // main thread, so it runs there and may touch views.
            @Override
            public void run() {
                try{
                    // Focuses on the toolbar view looked up by the help item's id. If
                    // onCreateOptionsMenu has not yet set menuAyuda, or the lookup fails, the
                    // exception is swallowed and the showcase is simply skipped.
                    new FancyShowCaseView.Builder(HomeActivity.this)
                            .focusOn(findViewById(menuAyuda.getItemId()))
                            .title("Pulsando aquí en cada pantalla, encontrarás un poco de ayuda :)")
                            .build()
                            .show();
                }catch(Exception e){}
            }
        };

        //Cargamos el componente timer para nuestra timer task, para mostrar el ShowCaseView
        Boolean isFirstRun = getSharedPreferences("HEROES", MODE_PRIVATE)
                .getBoolean("isFirstRun", true);
        // The flag defaults to true when the key has never been written, which makes a fresh
        // install or cleared data count as a first run.
        if (isFirstRun)
        {
            // Posts the showcase SPLASH_SCREEN_DELAY (1000 ms) later on the main thread.
            new Handler().postDelayed(timerTask, SPLASH_SCREEN_DELAY);

            // On first run an empty "version" entry is written to HEROES.
            getSharedPreferences("HEROES", MODE_PRIVATE).edit().putString("version", "").commit();



        }
        // Written false on every launch, after the read above, so the showcase appears only on the
        // first onCreate after the preferences are empty. commit writes synchronously.
        getSharedPreferences("HEROES", MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();

        // The update check runs last, on the main thread, once the drawer and first fragment are
        // set up.
        checkVersion();

    }

    /**
     * Saves the help item for the first-run showcase and draws the notification badge. The badge
     * count is the size of the static notification list at the moment the menu is built, so it
     * only changes when the menu is rebuilt.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        menuAyuda = menu.findItem(R.id.ayuda);
        MenuItem item = menu.findItem(R.id.notification);

        BadgeCounter.update(
                this,
                item,
                R.drawable.ic_notifications_black_24dp,
                BadgeCounter.BadgeColor.RED,
                LoginData.getNotificaciones().size());


        // Returning true lets the menu be displayed.
        return true;
    }

    /**
     * Handles the toolbar actions. Every path, handled or not, ends by returning the superclass
     * result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch(item.getItemId()){
            case R.id.ayuda:
                // Same help showcase as the first-run one, focused on the view of the tapped item.
                new FancyShowCaseView.Builder(HomeActivity.this)
                        .focusOn(findViewById(item.getItemId()))
                        .title("Pulsando aquí en cada pantalla, encontrarás un poco de ayuda :)")
                        .build()
                        .show();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(HomeActivity.this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
            case R.id.notification:
                // With no notifications the tap does nothing; otherwise a bubble popup listing
                // them is built and shown.
                if(!LoginData.getNotificaciones().isEmpty()) {
                    BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(HomeActivity.this).inflate(R.layout.layout_notification_popup, null);

                    // BubblePopupHelper wraps the inflated bubble layout in a PopupWindow.
                    final PopupWindow popupWindow = BubblePopupHelper.create(HomeActivity.this, bubbleLayout);

                    final RecyclerView rv = (RecyclerView) bubbleLayout.findViewById(R.id.rvNotif);
                    // The adapter also receives the notification menu item along with the shared
                    // list.
                    rv.setAdapter(new NotificacionAdapter(LoginData.getNotificaciones(), HomeActivity.this, item));

                    LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                    llm.setOrientation(LinearLayoutManager.VERTICAL);
                    rv.setLayoutManager(llm);

                    int[] loc = new int[2];
                    // Places the popup just under the item's action view using window coordinates
                    // and NO_GRAVITY. A view at (900, 48) that is 112 px tall puts the popup at
                    // (900, 160). This relies on the item having an action view.
                    item.getActionView().getLocationInWindow(loc);
                    popupWindow.showAtLocation(item.getActionView(), Gravity.NO_GRAVITY, loc[0], loc[1] + item.getActionView().getHeight());


                }
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(HomeActivity.this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            default:
                break;
        }

        // Superclass handling still runs after the cases above.
        return super.onOptionsItemSelected(item);
    }

    /**
     *
     *
     * Funcion para ver si hay una versión nueva de la aplicación
     *
     *
     */
    public void checkVersion(){
        // Utilities.updateAvailable runs on the calling thread, which is the main thread when
        // called from onCreate. runOnUiThread then runs the dialog code at once because it is
        // already on that thread.
        UtilLogger.info("Verificando la version de la App.. ");
        if(Utilities.updateAvailable(getApplicationContext())){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog cannot be cancelled or auto-dismissed, so the only way out is the
                    // button, which leaves the app.
                    new MaterialDialog.Builder(HomeActivity.this)
                            .title(getResources().getString(R.string.version_antigua))
                            .content("Favor, actualice la aplicación")
                            .autoDismiss(false)
                            .cancelable(false)
                            .titleColor(getResources().getColor(R.color.colorPrimary))
                            .icon(getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                            .positiveText(getResources().getString(R.string.aceptar))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Opens the store listing with ACTION_VIEW and finishes this
                                    // activity, so the user cannot keep using the outdated build
                                    // from here.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID"));
                                    startActivity(intent);
                                    finish();
                                }
                            }).show();
                }
            });
        }
    }



    /**
     *
     * METODOS PARA FUNCIONAR ::: NAVIGATION DRAWER
     *
     * */
    public void setupNavigationDrawer(){
        //Assigning Drawer Layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        //Assigning Drawer Toggle
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,mToolbar,R.string.drawer_open,R.string.drawer_close);
        //Setting Drawer Toggle to DrawerLayout
        drawerLayout.setDrawerListener(drawerToggle);
        // Home-as-up must be on, and syncState called, for the toggle to draw the drawer icon that
        // matches the current open or closed state.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle.syncState();

        // Both helpers look up views inside the drawer layout, which must already be inflated by
        // setContentView.
        hideNavigationDrawerSettingsAndFeedbackOnScroll();
        setupNavigationDrawerRecyclerViews();
    }
    /**
     * Measures the drawer content once it has been laid out and manages touch and scroll listeners
     * on the drawer's scroll view. Every listener installed here leaves touches to the ScrollView.
     */
    private void hideNavigationDrawerSettingsAndFeedbackOnScroll(){
        scrollViewNavigationDrawerContent = (ScrollView) findViewById(R.id.scrollViewNavigationDrawerContent);
        relativeLayoutScrollViewChild = (RelativeLayout) findViewById(R.id.relativeLayoutScrollViewChild);
        viewTreeObserverNavigationDrawerScrollView = relativeLayoutScrollViewChild.getViewTreeObserver();
        // addOnGlobalLayoutListener throws IllegalStateException on an observer that is no longer
        // alive, hence the check.
        if(viewTreeObserverNavigationDrawerScrollView.isAlive()){
            viewTreeObserverNavigationDrawerScrollView.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first call so the heights are
                            // captured only once. The newer method name is used above API 16 and
                            // the deprecated one otherwise.
                            if(Build.VERSION.SDK_INT > 16){
                                relativeLayoutScrollViewChild.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }else{
                                relativeLayoutScrollViewChild.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            drawerHeight = relativeLayoutScrollViewChild.getHeight();
                            scrollViewHeight = scrollViewNavigationDrawerContent.getHeight();
                        }
                    }
            );
        }

        // Once a scroll is reported, the scroll view's touch listener is swapped for one that
        // ignores events. From then on touches no longer register this scroll listener.
        onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollViewNavigationDrawerContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        };
        // ACTION_UP and ACTION_MOVE register the scroll listener above, while ACTION_DOWN and
        // ACTION_CANCEL do nothing.
        scrollViewNavigationDrawerContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        scrollViewNavigationDrawerContent.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        scrollViewNavigationDrawerContent.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false leaves the event unconsumed so the ScrollView still scrolls.
                return false;
            }
        });
    }
    /**
     * Builds both drawer lists and their click handling. Each main entry carries a target string
     * "F|Name" for a fragment or "A|Name" for an activity. Row 0 is always "Inicio" with
     * "F|BlankFragment", followed by one row per menu from CredentialValues.getMenues() in list
     * order, labelled by its toString with its activity value as target.
     */
    private void setupNavigationDrawerRecyclerViews(){
        //Main Navigation Drawer items View
        recyclerViewDrawer1 = (RecyclerView)findViewById(R.id.recyclerViewDrawer1);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewDrawer1.setLayoutManager(linearLayoutManager);

        drawerItems1 = new ArrayList<DrawerItem>();
        drawerItems1.add(new DrawerItem(getResources().getDrawable(R.drawable.home_48),"Inicio","F|BlankFragment"));
        for(int i=0; i<CredentialValues.getMenues().size(); i++){
            drawerItems1.add(new DrawerItem(getResources().getDrawable(R.drawable.circled_chevron_right_64), CredentialValues.getMenues().get(i).toString(),CredentialValues.getMenues().get(i).getActivity().toString()));
        }

        drawerAdapter1 = new DrawerAdapter(drawerItems1);
        recyclerViewDrawer1.setAdapter(drawerAdapter1);
        // 144 dp and the 96 dp below are converted through convertDpToPx so the lists keep a
        // minimum height on every screen density.
        recyclerViewDrawer1.setMinimumHeight(convertDpToPx(144));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of the parent.
        recyclerViewDrawer1.setHasFixedSize(true);

        // Settings Navigation Drawer item View
        recyclerViewDrawerSettings = (RecyclerView)findViewById(R.id.recyclerViewDrawerSettings);
        linearLayoutManagerSettings = new LinearLayoutManager(this);
        recyclerViewDrawerSettings.setLayoutManager(linearLayoutManagerSettings);

        drawerItemsSettings = new ArrayList<DrawerItem>();
        // Settings rows carry empty targets; their click handler acts on position alone (0
        // password, 1 profile card, 2 profile switch, 3 contact, 4 about, 5 logout).
        drawerItemsSettings.add(new DrawerItem(getResources().getDrawable(R.drawable.settings_48),"Cambiar Contraseña",""));
        drawerItemsSettings.add(new DrawerItem(getResources().getDrawable(R.drawable.ic_account_box_black_24dp),"Mi Ficha",""));
        drawerItemsSettings.add(new DrawerItem(getResources().getDrawable(R.drawable.ic_repeat_black_24dp),"Perfiles",""));
        drawerItemsSettings.add(new DrawerItem(getResources().getDrawable(R.drawable.message_48),"Contactanos",""));
        drawerItemsSettings.add(new DrawerItem(getResources().getDrawable(R.drawable.help_48),"Sobre la App",""));
        drawerItemsSettings.add(new DrawerItem(getResources().getDrawable(R.drawable.login_rounded_48),"Cerrar Session",""));

        drawerAdapterSettings = new DrawerAdapter(drawerItemsSettings);
        recyclerViewDrawerSettings.setAdapter(drawerAdapterSettings);
        recyclerViewDrawerSettings.setMinimumHeight(convertDpToPx(96));
        recyclerViewDrawerSettings.setHasFixedSize(true);

        //Defining Colors
        colorPrimary = getResources().getColor(R.color.colorPrimaryDark);
        textColorPrimary = getResources().getColor(R.color.secondary_text);
        // colorBackground is not assigned anywhere in this class, so it stays 0, which
        // setBackgroundColor treats as fully transparent for unselected rows.
        colorControlHighlight = getResources().getColor(R.color.colorPrimaryLight);

        Handler handler = new Handler();
        // Waits 500 ms so the RecyclerViews have laid out their rows before styling them.
        // getChildCount covers only the attached rows. If layout takes longer, there are no
        // children yet and nothing is styled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<recyclerViewDrawer1.getChildCount(); i++){
                    ImageView drawerItemIcon = (ImageView) recyclerViewDrawer1.getChildAt(i).findViewById(R.id.imageViewDrawerItemIcon);
                    TextView drawerItemTitle = (TextView) recyclerViewDrawer1.getChildAt(i).findViewById(R.id.textViewDrawerItemTitle);
                    LinearLayout itemLayout = (LinearLayout) recyclerViewDrawer1.getChildAt(i).findViewById(R.id.linearLayoutItem);

                    // Child 0 ("Inicio") starts highlighted, matching actualPosition's initial 0
                    // and the BlankFragment loaded by default.
                    if(i==0){
                        drawerItemTitle.setTextColor(colorPrimary);
                        itemLayout.setBackgroundColor(colorControlHighlight);
                    }else{
                        drawerItemTitle.setTextColor(textColorPrimary);
                        itemLayout.setBackgroundColor(colorBackground);
                    }
                }
                for(int i=0;i<recyclerViewDrawerSettings.getChildCount(); i++){
                    ImageView drawerItemIcon = (ImageView) recyclerViewDrawerSettings.getChildAt(i).findViewById(R.id.imageViewDrawerItemIcon);
                    TextView drawerItemTitle = (TextView) recyclerViewDrawerSettings.getChildAt(i).findViewById(R.id.textViewDrawerItemTitle);
                    LinearLayout itemLayout = (LinearLayout) recyclerViewDrawerSettings.getChildAt(i).findViewById(R.id.linearLayoutItem);

                    drawerItemTitle.setTextColor(textColorPrimary);
                }
            }
        }, 500);


        // On a click every attached row is restyled: the clicked one is highlighted and the rest
        // are reset. Only the clicked row's target is then acted on.
        itemClickSupport1 = ItemClickSupport.addTo(recyclerViewDrawer1);
        itemClickSupport1.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, final View pos, int position, long id) {
                for(int j=0;j<recyclerViewDrawer1.getChildCount(); j++){
                    ImageView drawerItemIcon = (ImageView) recyclerViewDrawer1.getChildAt(j).findViewById(R.id.imageViewDrawerItemIcon);
                    TextView drawerItemTitle = (TextView) recyclerViewDrawer1.getChildAt(j).findViewById(R.id.textViewDrawerItemTitle);
                    TextView drawerActivity = (TextView) recyclerViewDrawer1.getChildAt(j).findViewById(R.id.drawerActivity);
                    LinearLayout itemLayout = (LinearLayout) recyclerViewDrawer1.getChildAt(j).findViewById(R.id.linearLayoutItem);

                    if(j==position){
                        actualPosition = position;
                        // setImageAlpha exists from API 16; older devices fall back to the
                        // deprecated setAlpha(int).
                        if(Build.VERSION.SDK_INT > 15) {
                            drawerItemIcon.setImageAlpha(255);
                        }else{
                            drawerItemIcon.setAlpha(255);
                        }
                        drawerItemTitle.setTextColor(colorPrimary);
                        itemLayout.setBackgroundColor(colorControlHighlight);
                        drawerLayout.closeDrawer(Gravity.START);
                        //cargamos la activity o frament que esta seteada en la TEXTVIEW activity de cada item del menu

                        System.out.println("actual posicion : "+actualPosition);
                        System.out.println("activity : "+drawerActivity.getText().toString());

                        // The target comes from the row's drawerActivity TextView, filled by
                        // DrawerAdapter. It is split on a literal '|' (escaped because split takes
                        // a regex). "F|BlankFragment" gives ["F", "BlankFragment"] and loads that
                        // fragment. "A|Name" starts activity Name. Any other prefix loads nothing,
                        // though the highlight and actualPosition still move. A target with no '|'
                        // has no split[1].
                        String trim = drawerActivity.getText().toString().trim();

                        String[] split = trim.split("\\|");

                        if(split[0].equals("F")){
                            Fragment fragment = Fragment.instantiate(getApplicationContext(),"py.org.fundacionparaguaya.fupapptransacional.fragemnts."+split[1]);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container_body, fragment);
                            fragmentTransaction.commit();
                        }else if(split[0].equals("A")){
                            Intent intent = new Intent();
                            intent.setClassName(getApplicationContext(), "py.org.fundacionparaguaya.fupapptransacional.activities."+split[1]);
                            startActivity(intent);
                            // Finishing here means Back from the started activity does not return
                            // to this screen unless it starts HomeActivity again, which onCreate
                            // can honour through the "back" extra.
                            finish();
                        }

                    }else{
                        drawerItemTitle.setTextColor(textColorPrimary);
                        itemLayout.setBackgroundColor(colorBackground);
                    }
                }
            }
        });

        itemClickSupport3 = ItemClickSupport.addTo(recyclerViewDrawerSettings);
        itemClickSupport3.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, final View pos, int position, long id) {

                // Positions outside 0 to 5 match no case and do nothing.
                switch (position) {
                    case 0:// Cambiar contraseña
                        drawerLayout.closeDrawer(Gravity.START);
                            // The clicked row view is passed only for its context.
                            cambiarPass(pos);
                        break;
                    case 1:
                        drawerLayout.closeDrawer(Gravity.START);
                        Fragment fragment = Fragment.instantiate(getApplicationContext(),"py.org.fundacionparaguaya.fupapptransacional.fragemnts.PerfilFragment");
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container_body, fragment);
                        fragmentTransaction.commit();
                        break;
                    case 2:// cambiar de perfil
                        drawerLayout.closeDrawer(Gravity.START);
                        // With no profiles a toast explains it; otherwise a single-choice dialog
                        // lists them with the first one preselected.
                        if(!CredentialValues.getLoginData().getPerfiles().isEmpty()) {
                            new MaterialDialog.Builder(HomeActivity.this)
                                    .title("Seleccione el Perfil")
                                    .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                    .items(CredentialValues.getLoginData().getPerfiles())
                                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                            // Utilities.obtenerIdPerfil splits the chosen label
                                            // into part 0, parsed as the numeric profile id, and
                                            // part 1. A non-numeric part 0 throws
                                            // NumberFormatException out of the callback. The
                                            // shared login data gets the new current profile
                                            // before the "menues2" task is started for that id.
                                            // Returning true accepts the selection.
                                            Perfilesempleado per =  new Perfilesempleado(Integer.parseInt(Utilities.obtenerIdPerfil(charSequence.toString(),0)), Utilities.obtenerIdPerfil(charSequence.toString(),1));
                                            CredentialValues.getLoginData().setPerfilactual(per);
                                            ThreadLoginManager t = new ThreadLoginManager(view.getContext(), "menues2", new Empleados(), Utilities.obtenerIdPerfil(charSequence.toString(), 0), view);
                                            t.execute();
                                            return true;
                                        }
                                    })
                                    .positiveText("Aceptar")
                                    .negativeText("Cancelar")
                                    .show();
                        }else{
                            Utilities.sendToast(getApplicationContext(), "No tiene perfil habilitado para la app", "info");
                        }
                        break;
                    case 3:
                        drawerLayout.closeDrawer(Gravity.START);
                        Fragment fragment2 = Fragment.instantiate(getApplicationContext(),"py.org.fundacionparaguaya.fupapptransacional.fragemnts.ContactoFragment");
                        FragmentManager fragmentManager2 = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                        fragmentTransaction2.replace(R.id.container_body, fragment2);
                        fragmentTransaction2.commit();
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case 4:
                        drawerLayout.closeDrawer(Gravity.START);
                        // The about dialog is built on the clicked row's context, which is this
                        // activity.
                        new MaterialDialog.Builder(pos.getContext())
                                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                                .customView(R.layout.layout_acercade, true)
                                .positiveText("OK")
                                .show();
                        break;
                    case 5:// cerrar session, rompemos la session y volvemos a la activity login
                        final View pos1 = pos;
                        new MaterialDialog.Builder(HomeActivity.this)
                                .title(R.string.logout)
                                .content(R.string.dialog_logout)
                                .positiveText(R.string.si)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Logout runs only after "si"; the task gets mode
                                        // "logout", an empty id and the clicked row view. "no"
                                        // just closes the dialog.
                                        ThreadLoginManager t = new ThreadLoginManager(pos1.getContext(), "logout", new Empleados(), "", pos1);
                                        t.execute();
                                    }
                                })
                                .negativeText(R.string.no)
                                .show();
                        break;
                }
            }
        });


    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 144 dp at density 2.0 gives 288.5,
     * stored as 288; 96 dp at density 2.625 gives 252.5, stored as 252.
     */
    public int convertDpToPx(int dp){
        return (int)(dp * getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     *
     * END NAVIGATION DRAWER METHODS
     *
     * */

    @Override
    protected void onResume() {
        // Reloads the header picture on every resume, bypassing Picasso's memory cache, so an
        // image replaced elsewhere in the app appears without restarting this screen.
        super.onResume();
        //Imagen seteada en el navigation Drawer
        try{
            Picasso.with(getApplicationContext()).load(ConstantesRestApi.ROOT_URL + "public/image/profile//"+CredentialValues.getLoginData().getEmpleadosapp().getImagen()).error(R.drawable.user_48_blank).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageViewPictureMain);
        }catch(Exception e){
            UtilLogger.info("No tiene imagen de perfil");
        }

    }

    /**
     * Back never reaches the superclass. When a main-list entry other than "Inicio" is selected,
     * Back returns to BlankFragment and re-highlights row 0. Otherwise it asks before finishing,
     * and a "no" leaves the user where they are.
     */
    @Override
    public void onBackPressed() {

        UtilLogger.info("Actual posicion al darle back: "+actualPosition);
        //muestra el inicio si la posicion es > 0
        if(actualPosition > 0){
            actualPosition = 0;

            for(int j=0;j<recyclerViewDrawer1.getChildCount(); j++){
                TextView drawerItemTitle = (TextView) recyclerViewDrawer1.getChildAt(j).findViewById(R.id.textViewDrawerItemTitle);
                LinearLayout itemLayout = (LinearLayout) recyclerViewDrawer1.getChildAt(j).findViewById(R.id.linearLayoutItem);
                ImageView drawerItemIcon = (ImageView) recyclerViewDrawer1.getChildAt(j).findViewById(R.id.imageViewDrawerItemIcon);

                // After the reset above this matches only child 0.
                if(j==actualPosition){
                    if(Build.VERSION.SDK_INT > 15) {
                        drawerItemIcon.setImageAlpha(255);
                    }else{
                        drawerItemIcon.setAlpha(255);
                    }
                    drawerItemTitle.setTextColor(colorPrimary);
                    itemLayout.setBackgroundColor(colorControlHighlight);

                }else{

                    drawerItemTitle.setTextColor(textColorPrimary);
                    itemLayout.setBackgroundColor(colorBackground);
                }
            }
            Fragment fragment = Fragment.instantiate(getApplicationContext(),"py.org.fundacionparaguaya.fupapptransacional.fragemnts.BlankFragment");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
        }else{
            new MaterialDialog.Builder(this)
                    .title(getResources().getString(R.string.salir_app))
                    .positiveText(getResources().getString(R.string.si))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .negativeText(R.string.no)
                    .show();
        }

    }


    /**
     * Metodo para validar password
     */
    private boolean validarPass(EditText pass1, EditText pass2){
        // Called from the worker thread in cambiarPass, so its toasts go through runOnUiThread.
        // Both fields must be non-blank after trimming, the first must pass Validation.minLenght
        // with 8, and the raw texts must be equal. "abcdefgh" against "abcdefgh " passes the blank
        // check but fails equality, showing the mismatch toast. A failed minimum-length check
        // returns false without a toast here.
        boolean bandera = false;
        if(pass1.getText().toString().trim().length()>0 && pass2.getText().toString().trim().length()>0){
            if(!Validation.minLenght(pass1, 8, getApplicationContext())){
                return bandera;
            }
            if(pass1.getText().toString().equals(pass2.getText().toString())){
                bandera = true;
            }else{
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HomeActivity.this, "Las contraseñas no coinciden", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else{
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HomeActivity.this, "Todos los campos requeridos", Toast.LENGTH_SHORT).show();
                }
            });
        }

        return bandera;
    }



    /**
     * Does nothing when there is no network. The dialog has autoDismiss off, so "Aceptar" keeps it
     * open until the server answers, while "Cancelar" closes it. pass1 and pass2 are the fields
     * validarPass and the worker read, taken from this dialog's custom view. Each press of
     * "Aceptar" starts its own thread so the network call stays off the main thread.
     */
    private void cambiarPass(final View pos){
        if (Utilities.isNetworkConnected(getApplicationContext())) {
            MaterialDialog dialog = new MaterialDialog.Builder(pos.getContext())
                    .title("Cambiar contraseña")
                    .customView(R.layout.layout_cambiar_password, true)
                    .titleColor(pos.getContext().getResources().getColor(R.color.colorPrimary))
                    .positiveText(pos.getContext().getResources().getString(R.string.aceptar))
                    .negativeText(pos.getContext().getResources().getString(R.string.cancelar))
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog passwordDialog, @NonNull DialogAction which) {
                            final Thread t = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        if(validarPass(pass1,pass2)){
                                            // pass2 is sent; after validation it equals pass1.
                                            final Respuesta respuesta = new LoginManager().updatePassword(pass2.getText().toString());
                                            passwordDialog.dismiss();
                                            // On "OK" the new password is saved under "user-pass"
                                            // in HEROES, and a dialog that cannot be cancelled
                                            // sends the user to LoginActivity and finishes this
                                            // one.
                                            if(respuesta.getEstado().equals("OK")){
                                                //Cambio de contraseña exitoso
                                                getSharedPreferences("HEROES", MODE_PRIVATE).edit().putString("user-pass", pass1.getText().toString()).commit();
                                                HomeActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new MaterialDialog.Builder(HomeActivity.this)
                                                                .icon(getResources().getDrawable(R.drawable.attention_48))
                                                                .title(respuesta.getDatos().toString())
                                                                .titleColor(getResources().getColor(R.color.primary_text))
                                                                .content("Favor vuelva a ingresar con la nueva contraseña")
                                                                .cancelable(false)
                                                                .autoDismiss(false)
                                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                        Intent intent1 = new Intent(HomeActivity.this, LoginActivity.class);
                                                                        startActivity(intent1);
                                                                        finish();
                                                                    }
                                                                })
                                                                .positiveText(R.string.aceptar)
                                                                .show();
                                                    }
                                                });
                                            }else{
                                                //si quiere cambiar pass y no esta disponible el servicio
                                                SendMail send = new SendMail("Error FupApp Colaboradores", "El usuario "+CredentialValues.getLoginData().getEmpleados().getLogin()+" no ha podido cambiar su contraseña " +
                                                        "\n Error: \n" + respuesta.getError(),
                                                                                "app@org.example",
                                                                                "support@org.example");
                                                // On any other state a mail reporting the login name
                                                // and the server error is sent, and an error dialog
                                                // is shown.
                                                send.execute();

                                                HomeActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The second content call replaces the first, so the
                                                        // dialog body shows the server error text rather
                                                        // than the mastarde string.
                                                        new MaterialDialog.Builder(HomeActivity.this)
                                                                .title(getResources().getString(R.string.error))
                                                                .content(getResources().getString(R.string.mastarde))
                                                                .titleColor(getResources().getColor(R.color.colorPrimary))
                                                                .icon(getResources().getDrawable(R.drawable.cancel_48))
                                                                .content(respuesta.getError())
                                                                .positiveText(R.string.aceptar)
                                                                .show();

                                                    }
                                                });

                                            }
                                        }

                                    }catch (Exception e){
                                        // Any exception, such as a null state in the response, is
                                        // only printed. If it comes before dismiss, the password
                                        // dialog stays open.
                                        e.printStackTrace();
                                    }
                                }
                            });
                            t.start();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            // The fields are looked up after build and before show. Opening the dialog again
            // replaces them with the new dialog's views.
            View view = dialog.getCustomView();
            pass1 = (EditText)view.findViewById(R.id.PwdUno);
            pass2 = (EditText)view.findViewById(R.id.PwdDos);
            dialog.show();
        }
    }




    /**
     * Métodos de la vista Acerca de: abren el perfil de LinkedIn, en la app si está instalada
     */
    public void irLinkJaime(View view) {
        // The public method with a single View argument fits an android:onClick handler.
        // getPackageInfo throws when the LinkedIn app is not installed, which falls through to the
        // web profile. If no app can open that link either, the startActivity in the catch throws
        // ActivityNotFoundException.
        try {
            view.getContext().getPackageManager().getPackageInfo("com.linkedin.android", 0);
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("linkedin://developer-a"));
            startActivity(intent1);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://www.linkedin.com/in/developer-a")));
        }
    }

    public void irLinkMarcos(View view) {
        // Same pattern as the handler above, for a second profile: the app link when LinkedIn is
        // installed, the web link otherwise.
        try {
            view.getContext().getPackageManager().getPackageInfo("com.linkedin.android", 0);
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("linkedin://developer-b"));
            startActivity(intent1);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://www.linkedin.com/in/developer-b")));
        }
    }

    public void irLinkEmilio(View view) {
        // Same pattern again for a third profile.
        try {
            view.getContext().getPackageManager().getPackageInfo("com.linkedin.android", 0);
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("linkedin://developer-c"));
            startActivity(intent1);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://www.linkedin.com/in/developer-c")));
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands a fragment's own request (PerfilFragment's photo permissions) on to it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Comprobamos si se nos ha concedido el permiso
        if (requestCode == PETICION_PERMISO_LOCALIZACION) {
            // Counts as granted only with exactly one result that is PERMISSION_GRANTED. An empty
            // array, which comes back when the request is interrupted, goes to the denied branch.
            // A fresh tracker then reads a location and passes it to updateUI.
            if (grantResults.length == 1
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                gps = new GPSTracker(getApplicationContext());
                Location m = gps.getLocation();
                updateUI(m);

            } else {
                //Se ha denegado el permisdo de localización
                Log.e(LOGTAG, "Permiso denegado");
            }
            // Results with other request codes get only the superclass handling above.
            return;
        }
    }





    /**
     * Called once the Google client connects. Without fine-location permission it only starts the
     * request, and the location then arrives through onRequestPermissionsResult. With permission
     * it reads the fused provider's last known location, which can be null, for example when no
     * fix has been made yet. A null goes to updateUI's fallback branch.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Realizar las acciones que se ejecutan cuando ya conectado

        /**
         * Ya disponemos de conexion con el cliente de Google Play services,
         * validamos Permiso en tiempo de ejecución
         */

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            //Solicitamos el permiso
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    PETICION_PERMISO_LOCALIZACION);
        }else{
            Location lastLocation =
                    LocationServices.FusedLocationApi.getLastLocation(apiClient);
            updateUI(lastLocation);
        }

    }


    /**
     * Only logs; the auto-managed client reconnects on its own.
     */
    @Override
    public void onConnectionSuspended(int i) {
        UtilLogger.info("Se ha interrumpido la conexión con Google Play Services");
    }

    /**
     * Only logs. Location then comes only from the permission-result path, if at all.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        UtilLogger.error("Error grave al conectar con Google Play Services");
    }

    /**
     * Writes a known location to the static MiUbicacion and sets its flag to true. The log line
     * joins latitude and longitude with no separator, so 10.5 and 20.25 print as "10.520.25".
     */
    private void updateUI(Location loc) {
        if (loc != null) {
            Log.e(LOGTAG, "Actualizando coordenadas " +
                    loc.getLatitude() + loc.getLongitude());
            //Guardamos en la clase MiUbicacion
            MiUbicacion.setLatitud(loc.getLatitude());
            MiUbicacion.setLongitud(loc.getLongitude());
            MiUbicacion.setBan(true);

            try{
                // dash2coordenadas is only in the hierarchy while a screen holding it is shown.
                // Otherwise findViewById returns null, and the resulting exception is caught and
                // logged. The text reads like "10.5 , 20.25".
                TextView coordenadas = (TextView)findViewById(R.id.dash2coordenadas);
                coordenadas.setText(loc.getLatitude()+" , "+loc.getLongitude());
            }catch(Exception e){
                UtilLogger.error("No se puede acceder al UI del home para setear las coordenadas");
            }
        } else {


            // With no location the flag is set false and a new tracker is made. The tracker's
            // canGetLocation result and its getLocation result, requested only when online, are
            // not passed back here. MiUbicacion stays flagged false until a later call brings a
            // location.
            MiUbicacion.setBan(false);
            gps = new GPSTracker(getApplicationContext());
            gps.canGetLocation();

            if(Utilities.isNetworkConnected(getApplicationContext())){
                gps.getLocation();
            }

        }
    }

}
