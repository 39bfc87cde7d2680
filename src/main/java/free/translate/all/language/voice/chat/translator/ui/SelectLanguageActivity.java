/*
 * Builds a vertical, searchable list of every language from LanguageData's parallel arrays and
 * hands it to an adapter. The language whose display name matches the saved choice is marked as
 * selected. That choice is looked up under the key passed in the KEY_LANG extra. Each edit of the
 * search field runs a new filter over that same adapter.
 */
package free.translate.all.language.voice.chat.translator.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import ui.lists.LanguageListAdapter;
import ui.lists.LanguageFilter;

import app.storage.LanguageData;
import app.storage.LanguagePrefs;

import app.model.LanguageItem;

import free.translate.all.language.voice.chat.translator.R;

import java.util.ArrayList;

/**
 * Lets the user pick a language from a searchable list
 */
public class SelectLanguageActivity extends AppCompatActivity {

    /**
     * This is the key from the KEY_LANG extra, or null if the caller did not set it. It is used to
     * look up the saved language and is also passed to the adapter.
     */
    public String selectedLanguage;
    public LanguageListAdapter adapter;

    /**
     * Loads the layout and set it's properties in here
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_language);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        selectedLanguage = getIntent().getStringExtra("KEY_LANG");
        ArrayList<LanguageItem> languageItems = new ArrayList<>();

        // savedItem.name is read without a check, so getLanguage must return an item for this key.
        LanguageItem savedItem = LanguagePrefs.getLanguage(this, selectedLanguage);
        String savedLanguageName = savedItem.name;

        // The three arrays are read at the same index. For i = 0, the item takes displayNames[0],
        // listLocaleTags()[0] and languageCodes[0], so the other two arrays must be at least as
        // long as displayNames.
        for (int i = 0; i < LanguageData.displayNames.length; i++) {
            LanguageItem languageItem = new LanguageItem();
            languageItem.name = LanguageData.displayNames[i];
            languageItem.localeTag = LanguageData.listLocaleTags()[i];
            languageItem.code = LanguageData.languageCodes[i];
            // Matching is by display name. A null saved name selects nothing, and if two entries
            // share a name, both are marked as selected.
            if (savedLanguageName != null && savedLanguageName.equals(LanguageData.displayNames[i])) {
                languageItem.selected = true;
            } else {
                languageItem.selected = false;
            }
            languageItems.add(languageItem);
        }
        adapter = new LanguageListAdapter(languageItems, selectedLanguage);
        recyclerView.setAdapter(adapter);

        final EditText search = findViewById(R.id.edtSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the whole current text, so clearing the field filters
                // with an empty string. A new LanguageFilter is created on each call.
                new LanguageFilter(adapter).filter(s.toString());
            }
        });
    }

}
