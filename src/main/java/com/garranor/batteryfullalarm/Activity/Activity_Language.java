/*
 * Shows a list of 18 languages, highlights the one matching the saved locale code, and on confirm
 * saves the code for the row the user picked, then opens Activity_Splash and finishes. Three
 * tables must stay in the same order: the names built in onCreate, the locale-code switch that
 * picks the highlighted row, and the position-to-code chain in the confirm listener. For example,
 * "de" highlights row 1, "Deutsche (German)", and confirming row 1 saves "de". The picked row is
 * read from static fields on Adapter_language, not from this activity. The "act" extra decides
 * whether back works and whether confirming clears the task.
 */
package com.garranor.batteryfullalarm.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garranor.batteryfullalarm.Adapters.Adapter_language;
import com.garranor.batteryfullalarm.R;
import com.garranor.batteryfullalarm.Utils.Language;
import com.garranor.batteryfullalarm.Utils.LocaleHelper;

import java.util.ArrayList;

public class Activity_Language extends AppCompatActivity {
    TextView confirmButton;
    /**
     * Holds the "act" extra read in onCreate. It becomes "something_else" when the intent has no
     * extras. Only the value "set" lets back leave this screen and makes confirming open the
     * splash in a cleared task.
     */
    private String action = "none";
    /**
     * Filled in onCreate in display order, so an entry's index is the adapter position that the
     * confirm listener turns back into a locale code.
     */
    ArrayList<Language> languages = new ArrayList<>();
    /**
     * Row highlighted when the list opens. It stays 0 (English) when the saved locale code matches
     * none of the switch cases.
     */
    private int selectedIndex = 0;

    /**
     * Sets the title from this activity's manifest label resource, so the text is looked up
     * through this activity's resources, which come from the context LocaleHelper.onAttach
     * returned. A labelRes of 0 means the manifest gives no label resource, and the title is left
     * as it is.
     */
    private void applyActivityLabel() {
        try {
            int labelRes = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).labelRes;
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the code through LocaleHelper.setLocale. With exitApp true, System.exit(0) ends the
     * process at once. Every call in this class passes false, so it always returns true, and no
     * caller reads the result.
     */
    private boolean changeLanguage(Context context, String language, boolean exitApp) {
        LocaleHelper.setLocale(context, language);
        if (exitApp) {
            System.exit(0);
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Resources for this screen are resolved through the context LocaleHelper.onAttach
        // returns; Activity_Settings and Activity_Splash wrap their base context the same way.
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless "act" was "set". Activity_Splash sends "main", and the settings
        // screen sends no extras, so on both of those paths the user stays here until they press
        // confirm.
        if (this.action.equals("set")) {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lang);
        this.confirmButton = findViewById(R.id.btnSet);
        RecyclerView recyclerView = findViewById(R.id.rcv_lan);
        for (int i = 0; i < 18; i++) {
            Language language = null;
            if (i == 0) {
                language = new Language();
                language.setName("English");
            } else if (i == 1) {
                language = new Language();
                language.setName("Deutsche (German)");
            } else if (i == 2) {
                language = new Language();
                language.setName("Français (French)");
            } else if (i == 3) {
                language = new Language();
                language.setName("हिंदी (Hindi)");
            } else if (i == 4) {
                language = new Language();
                language.setName("Español (Spanish)");
            } else if (i == 5) {
                language = new Language();
                language.setName("русский (Russian)");
            } else if (i == 6) {
                language = new Language();
                language.setName("ภาษาไทย (Thai)");
            } else if (i == 7) {
                language = new Language();
                language.setName("bahasa Indonesia (Indonesian)");
            } else if (i == 8) {
                language = new Language();
                language.setName("Nederlands (Dutch)");
            } else if (i == 9) {
                language = new Language();
                language.setName("svenska (Swedish)");
            } else if (i == 10) {
                language = new Language();
                language.setName("한국어 (Korean)");
            } else if (i == 11) {
                language = new Language();
                language.setName("中文 (Chinese)");
            } else if (i == 12) {
                language = new Language();
                language.setName("ગુજરાતી (Gujarati)");
            } else if (i == 13) {
                language = new Language();
                language.setName("বাংলা (Bengali)");
            } else if (i == 14) {
                language = new Language();
                language.setName("தமிழ் (Tamil)");
            } else if (i == 15) {
                language = new Language();
                language.setName("తెలుగు (Telugu)");
            } else if (i == 16) {
                language = new Language();
                language.setName("मराठी (Marathi)");
            } else if (i == 17) {
                language = new Language();
                language.setName("Português (Portuguese)");
            }
            this.languages.add(language);
        }
        if (getIntent().getExtras() == null) {
            action = "something_else";
        } else {
            action = getIntent().getStringExtra("act");
        }
        applyActivityLabel();
        // Turns the saved code into the row to highlight, with indexes mirroring the name list;
        // for example "ta" gives 14, "தமிழ் (Tamil)". Indonesian uses the code "in" both here and
        // when saving. A code with no case leaves selectedIndex at 0.
        switch (LocaleHelper.getLanguage(getApplicationContext())) {
            case "bn":
                selectedIndex = 13;
                break;
            case "de":
                selectedIndex = 1;
                break;
            case "en":
                selectedIndex = 0;
                break;
            case "es":
                selectedIndex = 4;
                break;
            case "fr":
                selectedIndex = 2;
                break;
            case "gu":
                selectedIndex = 12;
                break;
            case "hi":
                selectedIndex = 3;
                break;
            case "in":
                selectedIndex = 7;
                break;
            case "ko":
                selectedIndex = 10;
                break;
            case "mr":
                selectedIndex = 16;
                break;
            case "nl":
                selectedIndex = 8;
                break;
            case "pt":
                selectedIndex = 17;
                break;
            case "ru":
                selectedIndex = 5;
                break;
            case "sv":
                selectedIndex = 9;
                break;
            case "ta":
                selectedIndex = 14;
                break;
            case "te":
                selectedIndex = 15;
                break;
            case "th":
                selectedIndex = 6;
                break;
            case "zh":
                selectedIndex = 11;
                break;
        }
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The locale changes only when the adapter reports a user tap; otherwise
                    // confirming moves on with the current language. The position comes from
                    // Adapter_language's static lastClickedPosition; for example, position 7 saves
                    // "in".
                    if (Adapter_language.userSelected) {
                        int position = Adapter_language.lastClickedPosition;
                        if (position == 0) {
                            Activity_Language.this.changeLanguage(view.getContext(), "en", false);
                        } else if (position == 1) {
                            Activity_Language.this.changeLanguage(view.getContext(), "de", false);
                        } else if (position == 2) {
                            Activity_Language.this.changeLanguage(view.getContext(), "fr", false);
                        } else if (position == 3) {
                            Activity_Language.this.changeLanguage(view.getContext(), "hi", false);
                        } else if (position == 4) {
                            Activity_Language.this.changeLanguage(view.getContext(), "es", false);
                        } else if (position == 5) {
                            Activity_Language.this.changeLanguage(view.getContext(), "ru", false);
                        } else if (position == 6) {
                            Activity_Language.this.changeLanguage(view.getContext(), "th", false);
                        } else if (position == 7) {
                            Activity_Language.this.changeLanguage(view.getContext(), "in", false);
                        } else if (position == 8) {
                            Activity_Language.this.changeLanguage(view.getContext(), "nl", false);
                        } else if (position == 9) {
                            Activity_Language.this.changeLanguage(view.getContext(), "sv", false);
                        } else if (position == 10) {
                            Activity_Language.this.changeLanguage(view.getContext(), "ko", false);
                        } else if (position == 11) {
                            Activity_Language.this.changeLanguage(view.getContext(), "zh", false);
                        } else if (position == 12) {
                            Activity_Language.this.changeLanguage(view.getContext(), "gu", false);
                        } else if (position == 13) {
                            Activity_Language.this.changeLanguage(view.getContext(), "bn", false);
                        } else if (position == 14) {
                            Activity_Language.this.changeLanguage(view.getContext(), "ta", false);
                        } else if (position == 15) {
                            Activity_Language.this.changeLanguage(view.getContext(), "te", false);
                        } else if (position == 16) {
                            Activity_Language.this.changeLanguage(view.getContext(), "mr", false);
                        } else if (position == 17) {
                            Activity_Language.this.changeLanguage(view.getContext(), "pt", false);
                        }
                    }
                } catch (Exception ignored) {
                }
                // Any exception while saving the locale is swallowed above, so this navigation
                // runs in every case. With "set", the splash opens in a fresh task that clears
                // earlier activities; otherwise it is pushed onto the current task.
                if (Activity_Language.this.action.equals("set")) {
                    startActivity(new Intent(getApplicationContext(), Activity_Splash.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    startActivity(new Intent(getApplicationContext(), Activity_Splash.class));
                }
                Activity_Language.this.finish();
            }
        });
        // The adapter gets the list and the row to mark as chosen. The confirm listener reads the
        // tapped row from Adapter_language's static fields rather than from this instance.
        Adapter_language adapter = new Adapter_language(this.languages, this.selectedIndex);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
}
