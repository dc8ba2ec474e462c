/*
 * Main screen: it shows saved schemes in a two-column grid, opens the constructor to create or
 * edit a scheme, and offers per-scheme options in a bottom sheet. Scheme data comes from
 * MainViewModel's LiveData and is passed to SchemesAdapter, whose click listeners call back into
 * itemClick and showOptions. Consent is requested through the User Messaging Platform, and an
 * interstitial ad is kept loaded. showInterstitial sits in front of each move into the
 * constructor, so that navigation only happens once the ad has closed or when no ad is ready.
 */
package com.lorravia.eyelashesconstructor.main;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.lorravia.eyelashesconstructor.EventHandler;
import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.about.AboutActivity;
import com.lorravia.eyelashesconstructor.constructor.ConstructorActivity;
import com.lorravia.eyelashesconstructor.constructor.modes.ConstructorMode;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.databinding.ActivityMainBinding;
import com.lorravia.eyelashesconstructor.databinding.BottomSheetBinding;
import com.lorravia.eyelashesconstructor.dialogs.ColorPicker;
import com.lorravia.eyelashesconstructor.dialogs.NameDialog;
import com.lorravia.eyelashesconstructor.dialogs.ReviewDialog;
import com.lorravia.eyelashesconstructor.metrics.FBMetrics;
import com.lorravia.eyelashesconstructor.tutorial.TutorialActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MainActivity extends AppCompatActivity {
    /**
     * Kept in a field so the asynchronous listeners in gdpr and loadGDPRForm can read the consent
     * status after the update finishes.
     */
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    /**
     * Holds the next ad to show. It is null until a load succeeds, and again after a failed load
     * or after the shown ad goes away; while it is null, showInterstitial runs its follow-up
     * action directly.
     */
    private InterstitialAd interstitialAd;

    private ActivityMainBinding binding;
    private MainViewModel model;
    private SchemesAdapter adapter;
    private FBMetrics fbMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from ViewModelProvider so the same MainViewModel, and its observed scheme list,
        // outlives recreation of the activity.
        model = new ViewModelProvider(this).get(MainViewModel.class);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // An empty title keeps the action bar from showing a title over the toolbar.
        setTitle("");

        // fbMetrics must exist before the click handlers and the list observer set up below can
        // fire, because each of them logs through it.
        gdpr();
        initAd();
        firebaseInit();

        // The new-scheme button shows a ready interstitial first and starts the constructor in
        // create mode only after that ad is dismissed or fails to show.
        binding.fab.setOnClickListener(view -> {
            showInterstitial(() -> toConstructorCreate(view.getContext()));});

        initAdapter();

        // Runs on every creation, including recreation after rotation, so the random review prompt
        // gets another chance each time.
        review();
    }

    /**
     * Asks for the current consent state and loads the form only when one is available. Update
     * failures are ignored, so the screen carries on without a form.
     */
    private void gdpr(){
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadGDPRForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });
    }

    /**
     * Initializes the Mobile Ads SDK and starts an interstitial load straight away, without
     * waiting for the completion callback. It runs from both onCreate and onResume, so opening or
     * returning to the screen starts another load.
     */
    private void initAd(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadAd();
    }

    private void firebaseInit() { fbMetrics = new FBMetrics(this); }

    /**
     * Loads the consent form and stores it. The form is shown only while consent is still
     * required; otherwise it is just kept in consentForm.
     */
    public void loadGDPRForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        MainActivity.this.consentForm = consentForm;
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Handle dismissal by reloading form.
                                            consentInformation.getConsentStatus();
                                            // Loading again after dismissal makes the form
                                            // reappear for as long as the status stays REQUIRED.
                                            // Once it changes, the next load stores the form
                                            // without showing it, which ends the loop.
                                            loadGDPRForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

    /**
     * When a load finishes it overwrites interstitialAd, so the newest successful load is the one
     * shown next. A failed load clears the field so the next click goes straight to its action.
     */
    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this ,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                MainActivity.this.interstitialAd = interstitialAd;
                Log.d("EC_ADS", "success load ad");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                MainActivity.this.interstitialAd = null;
                Log.d("EC_ADS", "fail load ad: " + loadAdError.getResponseInfo());
            }
        });
    }

    /**
     * Either shows the loaded ad and runs afterEvent from its dismiss or show-failure callback, or
     * runs afterEvent at once when no ad is loaded. Both branches then start loading a fresh ad.
     */
    private void showInterstitial(EventHandler afterEvent){
        if (interstitialAd != null) {
            // The load started below may replace interstitialAd while this ad is on screen.
            final InterstitialAd shownAd = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    if (interstitialAd == shownAd) interstitialAd = null;
                    afterEvent.execute();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    if (interstitialAd == shownAd) interstitialAd = null;
                    afterEvent.execute();
                }
            });
            interstitialAd.show(this);
        }
        else{
            afterEvent.execute();
        }
        // Called in both branches so an ad is being prepared for the next click even when none was
        // ready this time.
        loadAd();
    }

    /**
     * Adds a top margin above the first row of the two-column grid only; every other card keeps
     * the offsets it already has.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 8dp converted to pixels for the current screen density; at a density of 2.0 this
            // gives 16 px.
            int halfSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getResources().getDisplayMetrics());
            int childPosition = parent.getChildAdapterPosition(view);

            // Adapter positions 0 and 1 form the first row of the two-span grid. They get 1.5 ×
            // halfSpace on top, for example 24 px at density 2.0.
            if (childPosition==0 || childPosition==1) {
                outRect.top = (int)(halfSpace * 1.5);
                outRect.bottom=0;
            }
        }
    }

    /**
     * Both click listeners must be set before the adapter creates any holder, because each holder
     * copies the listeners once, in onCreateViewHolder.
     */
    private void initAdapter() {
        adapter = new SchemesAdapter(this);
        adapter.setOnClickOptions(this::showOptions);
        adapter.setOnClickItem(this::itemClick);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration());
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(binding.recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // With a non-empty list the grid is shown and the adapter is updated. An empty list shows
        // the empty-state text and the tutorial button and hides the grid without touching the
        // adapter.
        model.listSchemes.observe(this, items -> {
            if(items.size()>0) {
                binding.emptyText.setVisibility(View.GONE);
                binding.toTutorial.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                // When the grid already has cards and the new list is exactly one longer (for
                // example 4 cards, then 5 items), a scheme was added; the grid scrolls to the top
                // because the newest-first order puts that scheme there.
                if(adapter.getItemCount()>0)
                    if(adapter.getItemCount()+1 == items.size())
                        binding.recyclerView.scrollToPosition(0);
                // The adapter sorts this list in place, which is the same list object that
                // model.getListSchemes returns, so adapter positions also index the model's list.
                adapter.setItemsEmpty(items);
            }
            else {
                binding.emptyText.setVisibility(View.VISIBLE);
                binding.toTutorial.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs after every onCreate as well, so a fresh start triggers two initializations and two
        // ad loads.
        initAd();
    }

//    Click on element
    public void itemClick(View v){
        // The clicked card is the item view itself, so its adapter position is also its index in
        // the model's newest-first list.
        int id = binding.recyclerView.getChildAdapterPosition(v);
        // No position while the grid lays out again after a list update.
        if (id == RecyclerView.NO_POSITION) return;
        Scheme scheme = model.getListSchemes().get(id);
        fbMetrics.openLocalScheme(scheme);

        // The scheme is captured before the ad shows, so the editor opens the card that was tapped
        // even if the list changes while the ad is on screen.
        showInterstitial(() -> toConstructorEdit(v.getContext(), scheme));
    }

    /**
     * Starts ConstructorActivity in edit mode. The scheme travels serialized in the extras under
     * "scheme", next to the mode ordinal under "mode".
     */
    private void toConstructorEdit(Context context, Scheme scheme){
        //Firebase metric
        fbMetrics.toConstructorEdit(scheme);

        //transfer bundle
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ConstructorActivity.class);
        // The mode is passed as its ordinal, boxed to an Integer, so the receiver must turn it
        // back into ConstructorMode by the same ordinal order.
        bundle.putSerializable("mode", ConstructorMode.EDIT.ordinal());
        bundle.putSerializable("scheme", scheme);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Same as toConstructorEdit, but sends only the CREATE mode and no scheme.
     */
    private void toConstructorCreate(Context context){
        //Firebase metric
        fbMetrics.toConstructorCreate();

        //transfer bundle
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ConstructorActivity.class);
        bundle.putSerializable("mode", ConstructorMode.CREATE.ordinal());
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Opens the bottom sheet for the card whose options button was tapped. Each action logs a
     * metric before acting, and each one except copying the link closes the sheet.
     */
    public void showOptions(View v){
        // Relies on the options button sitting two levels below the card's root RelativeLayout,
        // which is the view RecyclerView knows the position of.
        RelativeLayout card = (RelativeLayout) ((ViewGroup) v.getParent()).getParent();
        int id = binding.recyclerView.getChildAdapterPosition(card);
        if (id == RecyclerView.NO_POSITION) return;
        Scheme scheme = model.getListSchemes().get(id);

        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        BottomSheetBinding sheetBinding = BottomSheetBinding.inflate(getLayoutInflater());
        sheetDialog.setContentView(sheetBinding.getRoot());

        sheetBinding.name.setText(scheme.getName());
        sheetBinding.dateCreate.setText(scheme.getDateChangeStr());

        sheetDialog.show();

        sheetBinding.remove.setOnClickListener(view -> {
            fbMetrics.schemeOptionRemove(scheme);
            // No adapter notification is sent here; the card disappears only when the observer in
            // initAdapter receives the changed list.
            model.remove(scheme);
            sheetDialog.dismiss();
        });

        sheetBinding.rename.setOnClickListener(view -> {
            fbMetrics.schemeOptionRename(scheme);

            new NameDialog(this)
                    .setText(scheme.getName())
                    .setOnSaveListener(input -> {
                        // The new name is saved through the model. The card is then redrawn at its
                        // old index and moved to position 0, and the grid scrolls there.
                        model.rename(scheme, input);
                        adapter.notifyItemChanged(id);
                        adapter.notifyItemMoved(id, 0);
                        binding.recyclerView.scrollToPosition(0);
                    })
                    .show();

            sheetDialog.dismiss();
        });

        sheetBinding.copyShowLink.setOnClickListener(view -> {
            fbMetrics.schemeOptionCopyLink(scheme);
            copyText(scheme.getShowLink());
        });

        sheetBinding.changeColor.setOnClickListener(view -> {
            fbMetrics.schemeOptionChangeColor(scheme);

            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            // Inflated without a parent so that ColorPicker can place the buttons itself.
            Button button_cancel = (Button) inflater.inflate(R.layout.color_button, null, false);
            Button button_ok = (Button) inflater.inflate(R.layout.color_button, null, false);

            ArrayList<Integer> colors = new ArrayList<>();
            // BACKGROUND_LOCAL_COLOR holds "#RRGGBB" strings, each parsed to a colour int here.
            Collections.addAll(colors, Arrays.stream(ObjectsConstants.BACKGROUND_LOCAL_COLOR).map(Color::parseColor).toArray(Integer[]::new));

            ColorPicker colorPicker = new ColorPicker(MainActivity.this);
            colorPicker
                    .setColors(colors)
                    .addListenerButton(getResources().getString(R.string.dialog_button_cancel), button_cancel, (exDialog, color, newColor) -> colorPicker.dismissDialog())
                    .addListenerButton(getResources().getString(R.string.dialog_button_ok), button_ok, (exDialog, color, newColor) -> {
                        // color is taken as an index into colors; any value outside
                        // 0..colors.size()-1 leaves the scheme unchanged, but the dialog still
                        // closes.
                        if (color >= 0 && color < colors.size()) model.changeColor(scheme, color);
                        colorPicker.dismissDialog();
                        // The change also marks the cached preview as stale in the model, so this
                        // rebind makes the adapter redraw the image.
                        adapter.notifyItemChanged(id);
                    })
                    .setTitle(getResources().getString(R.string.menu_local_card_pick_color))
                    .show();

            sheetDialog.dismiss();
        });
    }

//    Copying text action
    private void copyText(String copied_text){
        // Puts the text on the clipboard under the label "TAG" and confirms with a short toast.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("TAG", copied_text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getResources().getText(R.string.toast_copy_done), Toast.LENGTH_SHORT).show();
    }

    private void review(){
        // Math.random is uniform in [0, 1), so the review dialog appears on about 2.5% of
        // creations.
        double n = Math.random();
        double probability_of_review = 0.025f;
        if(n < probability_of_review)
            new ReviewDialog(this)
                    .setOnPositiveListener(text -> {
                        String id = getPackageName();
                        try{
                            // The market: scheme opens the store app. The browser URL is used only
                            // when no installed activity can handle that scheme.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        }
                        catch (ActivityNotFoundException exception){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                        }
                    }).show();
    }

    /**
     * Takes a View so it can serve directly as a click handler for the empty-state tutorial
     * button.
     */
    public void to_tutorial(View v){
        Intent mainIntent = new Intent(this, TutorialActivity.class);
        //Firebase metric
        fbMetrics.toTutorial();
        this.startActivity(mainIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent mainIntent;
        // Each case logs its metric before starting the activity; any other item id goes straight
        // to the superclass.
        switch (item.getItemId()){
            case R.id.action_about_main:
                mainIntent = new Intent( this, AboutActivity.class);
                //Firebase metric
                fbMetrics.toAbout();
                this.startActivity(mainIntent);
                break;
            case R.id.action_tutorial_main:
                mainIntent = new Intent(this, TutorialActivity.class);
                //Firebase metric
                fbMetrics.toTutorial();
                this.startActivity(mainIntent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
