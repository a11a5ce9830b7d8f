/*
 * Drives a settings screen that shows the user's profile and lets them edit it. initUI binds every
 * view, fills five list views and two spinners, wires the click handlers, and then shows the
 * profile. The profile comes from the locally stored user record when one exists, and otherwise
 * from a network request. The edit and save icons switch five name, language and time-zone rows
 * between read and edit views. Saving sends the three name fields to the server, stores the
 * returned profile and refreshes the rows. The view fields and the two key lists are shared state
 * between initUI and displayProfileData.
 */
package com.raltavex.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.raltavex.R;
import com.raltavex.activities.MainActivity;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.ErrorUtils;
import com.raltavex.helpers.PrefManager;
import com.raltavex.helpers.PreferenceClass;
import com.raltavex.realmdatabase.users.UserModel;
import com.raltavex.recyclerviews.adapters.SettingsApprovedIntegrationsRVAdapter;
import com.raltavex.recyclerviews.adapters.SettingsEmailAddressesRVAdapter;
import com.raltavex.recyclerviews.adapters.SettingsOtherContactsRVAdapter;
import com.raltavex.recyclerviews.adapters.SettingsOtherServicesRVAdapter;
import com.raltavex.recyclerviews.adapters.SettingsRegisteredServicesRVAdapter;
import com.raltavex.recyclerviews.decorations.DividerItemDecoration;
import com.raltavex.recyclerviews.models.SettingsApprovedIntegration;
import com.raltavex.recyclerviews.models.SettingsEmailAddress;
import com.raltavex.recyclerviews.models.SettingsOtherContact;
import com.raltavex.recyclerviews.models.SettingsOtherService;
import com.raltavex.recyclerviews.models.SettingsRegisteredService;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.models.Profile;
import com.raltavex.retrofit.services.ProfileService;
import com.raltavex.spinners.adapters.LanguagesSAdapter;
import com.raltavex.spinners.adapters.TimeZonesSAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends FragmentBase
{
    //<editor-fold desc="Variables">
    Gson gson = new Gson();

    //<editor-fold desc="UI">
    ImageView mEditIV;
    ImageView mSaveIV;
    ViewSwitcher mFullNameVS;
    ViewSwitcher mDisplayNameVS;
    ViewSwitcher mSortableNameVS;
    ViewSwitcher mLanguageVS;
    ViewSwitcher mTimeZoneVS;
    TextView mFullNameTV;
    TextView mDisplayNameTV;
    TextView mSortableNameTV;
    TextView mLanguageTV;
    TextView mTimeZoneTV;
    EditText mFullNameET;
    EditText mDisplayNameET;
    EditText mSortableNameET;
    Spinner mLanguageS;
    Spinner mTimeZoneS;
    LinearLayout mBasicCheckBoxesLL;
    CheckBox mChangePasswordCB;
    CheckBox mReceiveNewsCB;
    CheckBox mLetOtherKnowServicesCB;
    SwitchCompat mFeatureOptionSwitch;
    RecyclerView mRegisteredServicesRV;
    RecyclerView mOtherServicesRV;
    RecyclerView mApprovedIntegrationsRV;
    RecyclerView mEmailAddressesRV;
    RecyclerView mOtherContactsRV;
    //</editor-fold>

    Map<String, String> mLanguageItemsMap;
    /**
     * Holds the language map's keys as a list, so that displayProfileData can turn a profile's
     * language value into a spinner position with indexOf.
     */
    List<String> mLanguageItemKeys;
    Map<String, String> mTimeZoneItemsMap;
    /**
     * Plays the same role as mLanguageItemKeys, but for the time-zone map.
     */
    List<String> mTimeZoneItemKeys;

    //</editor-fold>

    public SettingsFragment()
    {

    }

    /**
     * Attaches an empty argument bundle, so the fragment reads nothing from its arguments.
     */
    public static SettingsFragment newInstance()
    {
        Bundle args = new Bundle();

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Supplies the layout resource for this screen; initUI looks up each view by id inside it.
     */
    @Override
    public int getID()
    {
        return R.layout.fragment_settings;
    }

    @Override
    public void initUI(View v)
    {
        //<editor-fold desc="UI stuff">
        mEditIV = v.findViewById(R.id.settings_edit);
        mSaveIV = v.findViewById(R.id.settings_save);
        mFullNameVS = v.findViewById(R.id.full_name_viewswitcher);
        mDisplayNameVS = v.findViewById(R.id.display_name_viewswitcher);
        mSortableNameVS = v.findViewById(R.id.sortable_name_viewswitcher);
        mLanguageVS = v.findViewById(R.id.language_viewswitcher);
        mTimeZoneVS = v.findViewById(R.id.time_zone_viewswitcher);
        mFullNameTV = v.findViewById(R.id.full_name_textview);
        mDisplayNameTV = v.findViewById(R.id.display_name_textview);
        mSortableNameTV = v.findViewById(R.id.sortable_name_textview);
        mLanguageTV = v.findViewById(R.id.language_textview);
        mTimeZoneTV = v.findViewById(R.id.time_zone_textview);
        mFullNameET = v.findViewById(R.id.full_name_edittext);
        mDisplayNameET = v.findViewById(R.id.display_name_edittext);
        mSortableNameET = v.findViewById(R.id.sortable_name_edittext);
        mLanguageS = v.findViewById(R.id.language_spinner);
        mTimeZoneS = v.findViewById(R.id.time_zone_spinner);
        mBasicCheckBoxesLL = v.findViewById(R.id.basic_checkboxes_linearlayout);
        mChangePasswordCB = v.findViewById(R.id.change_password_checkbox);
        mReceiveNewsCB = v.findViewById(R.id.receive_news_checkbox);
        mLetOtherKnowServicesCB = v.findViewById(R.id.let_others_know_services_checkbox);
        mFeatureOptionSwitch = v.findViewById(R.id.feature_options_swtich);
        mRegisteredServicesRV = v.findViewById(R.id.settings_registered_services_recyclerview);
        mOtherServicesRV = v.findViewById(R.id.settings_other_services_recyclerview);
        mApprovedIntegrationsRV = v.findViewById(R.id.settings_approved_integrations_recyclerview);
        mEmailAddressesRV = v.findViewById(R.id.settings_email_addresses_recyclerview);
        mOtherContactsRV = v.findViewById(R.id.settings_other_contacts_recyclerview);
        //</editor-fold>

        //<editor-fold desc="RecyclerViews layout managers">
        mRegisteredServicesRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Both service lists scroll sideways, and the remaining three lists use the default
        // vertical orientation. Of these, only the approved integrations list also gets a divider
        // decoration.
        mOtherServicesRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mApprovedIntegrationsRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmailAddressesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOtherContactsRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        //</editor-fold>

        //<editor-fold desc="RecyclerViews dividers">
        mApprovedIntegrationsRV.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        //</editor-fold>

        //<editor-fold desc="Demo data">
        List<SettingsRegisteredService> settingsRegisteredServices = new ArrayList<SettingsRegisteredService>();
        // Each of the five lists below is given three identical entries and handed to its adapter;
        // none of their content comes from the profile.
        List<SettingsOtherService> settingsOtherServices = new ArrayList<SettingsOtherService>();
        List<SettingsApprovedIntegration> settingsApprovedIntegrations = new ArrayList<SettingsApprovedIntegration>();
        List<SettingsEmailAddress> settingsEmailAddresses = new ArrayList<SettingsEmailAddress>();
        List<SettingsOtherContact> settingsOtherContacts = new ArrayList<SettingsOtherContact>();

        settingsRegisteredServices.add(new SettingsRegisteredService("http://icons.iconarchive.com/icons/cornmanthe3rd/metronome/512/Communication-skype-icon.png"));
        settingsRegisteredServices.add(new SettingsRegisteredService("http://icons.iconarchive.com/icons/cornmanthe3rd/metronome/512/Communication-skype-icon.png"));
        settingsRegisteredServices.add(new SettingsRegisteredService("http://icons.iconarchive.com/icons/cornmanthe3rd/metronome/512/Communication-skype-icon.png"));

        settingsOtherServices.add(new SettingsOtherService("http://www.designzzz.com/delicious-tut/final-result.jpg"));
        settingsOtherServices.add(new SettingsOtherService("http://www.designzzz.com/delicious-tut/final-result.jpg"));
        settingsOtherServices.add(new SettingsOtherService("http://www.designzzz.com/delicious-tut/final-result.jpg"));

        settingsApprovedIntegrations.add(new SettingsApprovedIntegration("Offline mobile app", "March 15, 2016 at 2:00am", "March 17, 2016 at 5:00am", "Protected", "For using in Android devices", "Never"));
        settingsApprovedIntegrations.add(new SettingsApprovedIntegration("Offline mobile app", "March 15, 2016 at 2:00am", "March 17, 2016 at 5:00am", "Protected", "For using in Android devices", "Never"));
        settingsApprovedIntegrations.add(new SettingsApprovedIntegration("Offline mobile app", "March 15, 2016 at 2:00am", "March 17, 2016 at 5:00am", "Protected", "For using in Android devices", "Never"));

        settingsEmailAddresses.add(new SettingsEmailAddress("user@mail.example"));
        settingsEmailAddresses.add(new SettingsEmailAddress("user@mail.example"));
        settingsEmailAddresses.add(new SettingsEmailAddress("user@mail.example"));

        settingsOtherContacts.add(new SettingsOtherContact("SMS", "+15550100000"));
        settingsOtherContacts.add(new SettingsOtherContact("SMS", "+15550100000"));
        settingsOtherContacts.add(new SettingsOtherContact("SMS", "+15550100000"));
        //</editor-fold>

        //<editor-fold desc="RecyclerViews adapters">
        mRegisteredServicesRV.setAdapter(new SettingsRegisteredServicesRVAdapter(getActivity(), settingsRegisteredServices));
        mOtherServicesRV.setAdapter(new SettingsOtherServicesRVAdapter(getActivity(), settingsOtherServices));
        mApprovedIntegrationsRV.setAdapter(new SettingsApprovedIntegrationsRVAdapter(getActivity(), settingsApprovedIntegrations));
        mEmailAddressesRV.setAdapter(new SettingsEmailAddressesRVAdapter(getActivity(), settingsEmailAddresses));
        mOtherContactsRV.setAdapter(new SettingsOtherContactsRVAdapter(getActivity(), settingsOtherContacts));
        //</editor-fold>

        //<editor-fold desc="Spinners stuff">
        mLanguageItemsMap = CommonFunctions.getHashMapResource(getActivity(), R.xml.languages_spinner_data);
        // Both spinner maps are read from XML resources, and each whole map is passed to its
        // spinner adapter further down.
        mTimeZoneItemsMap = CommonFunctions.getHashMapResource(getActivity(), R.xml.time_zones_spinner_data);
        mLanguageItemKeys = new ArrayList<String>();
        // The key list is a copy of keySet() in the map's iteration order. A lookup such as keys
        // [a, b, c] with language "b" then yields position 1.
        mLanguageItemKeys.addAll(mLanguageItemsMap.keySet());

        mTimeZoneItemKeys = new ArrayList<String>();
        mTimeZoneItemKeys.addAll(mTimeZoneItemsMap.keySet());

        mLanguageS.setAdapter(new LanguagesSAdapter(getActivity(), mLanguageItemsMap));
        mTimeZoneS.setAdapter(new TimeZonesSAdapter(getActivity(), mTimeZoneItemsMap));
        //</editor-fold>

        setUpClickListeners(v);

        // This runs last because displayProfileData needs the key lists built above.
        // getOfflineData calls it synchronously here, so the lists must already exist. A null
        // record for the stored user id means nothing is cached yet, and the profile is fetched
        // from the server instead.
        long id = mPrefs.getUserId();
        UserModel userModel = realmController.getAll(id);
        if(userModel != null)
            getOfflineData(userModel);
        else
            getSettingOnlineData();
    }

    @Override
    public void connected(boolean status)
    {

    }

    //<editor-fold desc="Logic methods">
    private void setUpClickListeners(View v)
    {
        // The cast assumes the hosting activity is a MainActivity; with any other host, this click
        // would throw a ClassCastException.
        v.findViewById(R.id.settings_drawer_menu).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((MainActivity) getActivity()).getDrawer().openDrawer();
            }
        });

        v.findViewById(R.id.settings_edit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each ViewSwitcher moves from its read child to its edit child. Hiding the edit
                // icon and showing the save icon keeps every showNext paired with exactly one
                // showPrevious in the save handler, so the switchers never drift out of step.
                mFullNameVS.showNext();
                mDisplayNameVS.showNext();
                mSortableNameVS.showNext();
                mLanguageVS.showNext();
                mTimeZoneVS.showNext();
                // The checkbox row only appears while editing and is hidden again on save.
                mBasicCheckBoxesLL.setVisibility(View.VISIBLE);
                mEditIV.setVisibility(View.GONE);
                mSaveIV.setVisibility(View.VISIBLE);
            }
        });

        v.findViewById(R.id.settings_save).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The views switch back to read mode before the request is sent. The displayed
                // text therefore stays at the old values until the server's reply arrives and
                // overwrites both the text views and the edit fields.
                mFullNameVS.showPrevious();
                mDisplayNameVS.showPrevious();
                mSortableNameVS.showPrevious();
                mLanguageVS.showPrevious();
                mTimeZoneVS.showPrevious();
                mBasicCheckBoxesLL.setVisibility(View.GONE);
                mEditIV.setVisibility(View.VISIBLE);
                mSaveIV.setVisibility(View.GONE);
                // The request reads the edit fields when it is built, so whatever the user typed
                // is what gets sent.
                saveSettings();
            }
        });
    }

    public void saveSettings()
    {
        // A new service and a new PrefManager are created on each save; the access token is read
        // fresh each time.
        ProfileService profileService = ServiceGenerator.createService(ProfileService.class);
        PrefManager prefs = new PrefManager(getActivity());
        String token = prefs.getAccessToken();

        // The token goes in as a Bearer authorization value. Only full, display and sortable names
        // are sent, while the language and time-zone spinners are not read here.
        Call<Profile> call = profileService.setProfileSettingsData("Bearer " + token,
                mFullNameET.getText().toString(), mDisplayNameET.getText().toString(), mSortableNameET.getText().toString());

        call.enqueue(new Callback<Profile>()
        {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response)
            {
                // With Retrofit, body() is null for a non-2xx response or an empty body. In either
                // case nothing is stored and the views keep the values already switched back to
                // read mode.
                Profile profile = response.body();
                if(profile != null)
                {
                    // The stored record is shown when the screen is opened again, so it takes
                    // the saved values too.
                    saveProfileData(profile);
                    // Only the three name fields are refreshed here. The language and time-zone
                    // views keep whatever they showed before the save.
                    if(getActivity() != null && !getActivity().isFinishing())
                    {
                        mFullNameTV.setText(profile.getFullName());
                        mDisplayNameTV.setText(profile.getDisplayName());
                        mSortableNameTV.setText(profile.getSortableName());

                        mFullNameET.setText(profile.getFullName());
                        mDisplayNameET.setText(profile.getDisplayName());
                        mSortableNameET.setText(profile.getSortableName());
                    }
                }
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t)
            {
                // A network or conversion failure is reported with the throwable's message wrapped
                // in a new Exception. The views stay in read mode with the previous values.
                ErrorUtils.reportCrash(new Exception("Problem while setting setting's profile data: " + t.getMessage()));
                if (getActivity() != null && getActivity().isFinishing())
                {
                }
            }
        });
    }

    /**
     * Loads the profile from the server for the first display, used when no stored user record was
     * found.
     */
    public void getSettingOnlineData()
    {


        ProfileService profileService = ServiceGenerator.createService(ProfileService.class);
        PrefManager prefs = new PrefManager(getActivity());
        String token = prefs.getAccessToken();

        // Uses the same Bearer token form as saveSettings, but only reads the profile and sends no
        // fields.
        Call<Profile> call = profileService.getProfileData("Bearer " + token);

        call.enqueue(new Callback<Profile>()
        {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response)
            {
                Profile profile = response.body();
                if(profile != null)
                {
                    // Unlike saveSettings, the profile is stored only while the activity is
                    // present and not finishing. If the user leaves before the reply, nothing is
                    // cached and the next visit fetches again.
                    if(getActivity() != null && !getActivity().isFinishing())
                    {
                        // The profile is stored before it is displayed, so a later visit finds the
                        // record and takes the offline path in initUI.
                        saveProfileData(profile);
                        displayProfileData(profile);
                    }
                }
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t)
            {
                if (getActivity() != null && getActivity().isFinishing())
                {
                }
            }
        });

    }

    /**
     * Stores the profile serialized as JSON in the current user's record, in place of the one
     * stored before.
     */
    public void saveProfileData(Profile profile)
    {
        // The record is keyed by the stored user id, the same id initUI uses to look it up.
        realmController.saveUser(mPrefs.getUserId(), gson.toJson(profile));
    }

    /**
     * Rebuilds the Profile from the JSON kept in the user record and shows it, without any network
     * call.
     */
    public void getOfflineData(UserModel userModel)
    {
        String profileJson = userModel.getProfile_data();
        // This reverses the Gson serialization done in saveProfileData, using the same Profile
        // class.
        Profile profile = PreferenceClass.getClassObject(profileJson, Profile.class);
        displayProfileData(profile);
    }

    /**
     * Fills both the read views and the edit views with the same values, so switching modes shows
     * consistent content. Language and time zone appear as their raw profile values in the text
     * views.
     */
    public void displayProfileData(Profile profile)
    {
        mFullNameTV.setText(profile.getFullName());
        mDisplayNameTV.setText(profile.getDisplayName());
        mSortableNameTV.setText(profile.getSortableName());
        mLanguageTV.setText(profile.getLanguage());
        mTimeZoneTV.setText(profile.getTimeZone());

        // The edit fields are filled too, so that tapping edit starts from the current values
        // rather than from empty fields.
        mFullNameET.setText(profile.getFullName());
        mDisplayNameET.setText(profile.getDisplayName());
        mSortableNameET.setText(profile.getSortableName());
        // When the profile's language is one of the map keys, the spinner moves to that key's
        // index. Otherwise it is set to its own current position, which leaves the selection
        // unchanged; for example, an unknown language value keeps position 0 on first display.
        mLanguageS.setSelection(mLanguageItemKeys.contains(profile.getLanguage()) ? mLanguageItemKeys.indexOf(profile.getLanguage()) : mLanguageS.getSelectedItemPosition());
        // Applies the same rule for the time zone: a known key selects its index, and an unknown
        // value leaves the spinner where it was.
        mTimeZoneS.setSelection(mTimeZoneItemKeys.contains(profile.getTimeZone()) ? mTimeZoneItemKeys.indexOf(profile.getTimeZone()) : mTimeZoneS.getSelectedItemPosition());
    }
    //</editor-fold>
}
