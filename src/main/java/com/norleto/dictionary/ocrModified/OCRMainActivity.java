/*
 * Hosts three scan modes (word, paragraph and gallery) in a single container, swapping fragments
 * as the user taps three buttons and highlighting the chosen one. onCreate sets up the toolbar and
 * buttons, then shows the paragraph fragment by default. Word and gallery fragments are created on
 * first selection and kept in fields, so returning to a mode reuses the same instance.
 */
package com.norleto.dictionary.ocrModified;

import NorleTo.Dictionary.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norleto.dictionary.ocrModified.view.SandyImageButton;

public class OCRMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Cached fragment instances stay null until their mode is first chosen, except
     * sentence_fragment, which onCreate sets.
     */
    private Word_Fragment word_fragment;
    private Sentence_Fragment sentence_fragment;
    private Gallery_Fragment gallery_fragment;

    SandyImageButton btnWord;
    SandyImageButton btnParagraph;
    SandyImageButton btnGallery;

    /**
     * Highlights currBtn in the primary colour and resets the other two to transparent. Callers
     * pass all three buttons, with the selected one first.
     */
    private void setSandyImageButtonColor(SandyImageButton currBtn, SandyImageButton btnOne, SandyImageButton btnTwo) {

        btnOne.setColor(R.color.transparent, R.color.bodyText);
        btnTwo.setColor(R.color.transparent, R.color.bodyText);

        currBtn.setColor(R.color.colorPrimary, R.color.white_to_white);
    }

    private void setToolBarTitle(String txt) {
        // Runs only when the layout contains a toolbar. It becomes the action bar, with an up
        // arrow that behaves like back.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SpannableString text = new SpannableString(txt);
        getSupportActionBar().setTitle(text);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        // Any other view id falls back to paragraph mode, matching the default shown by onCreate.
        switch (view.getId()) {
            case R.id.btn_word:
                if(word_fragment == null) word_fragment = new Word_Fragment();
                fragment = word_fragment;
                setSandyImageButtonColor(btnWord, btnParagraph, btnGallery);
                break;

            case R.id.btn_paragraph:
                if(sentence_fragment == null) sentence_fragment = new Sentence_Fragment();
                fragment = sentence_fragment;
                setSandyImageButtonColor(btnParagraph, btnWord, btnGallery);
                break;

            case R.id.btn_gallery:
                if(gallery_fragment == null) gallery_fragment = new Gallery_Fragment();
                fragment = gallery_fragment;
                setSandyImageButtonColor(btnGallery, btnWord, btnParagraph);
                break;

            default:
                if(sentence_fragment == null) sentence_fragment = new Sentence_Fragment();
                fragment = sentence_fragment;
                setSandyImageButtonColor(btnParagraph, btnWord, btnGallery);
                break;
        }

        // replace removes whatever fragment is in the container and adds the chosen one. commit
        // applies this asynchronously on the main thread.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ocr);
        if (findViewById(R.id.toolbar) != null) {
            setToolBarTitle("Scan Text");
        }

        btnWord = findViewById(R.id.btn_word);
        btnParagraph = findViewById(R.id.btn_paragraph);
        btnGallery = findViewById(R.id.btn_gallery);
        // Icons are looked up by resource name at run time, and getIdentifier returns 0 for a name
        // that does not exist.
        btnWord.setDrawable("Word", getResources().getIdentifier("ic_crop_word", "drawable",  getPackageName()));
        btnParagraph.setDrawable("Paragraph", getResources().getIdentifier("ic_crop_paragraph", "drawable",  getPackageName()));
        btnGallery.setDrawable("Gallery", getResources().getIdentifier("ic_gallery", "drawable",  getPackageName()));

        btnWord.setOnClickListener(this);
        btnParagraph.setOnClickListener(this);
        btnGallery.setOnClickListener(this);

        // Highlights the paragraph button to match the sentence fragment placed below.
        setSandyImageButtonColor(btnParagraph, btnWord, btnGallery); //init Default selected...

        Fragment fragment = null;
        // A fresh paragraph fragment is created here and becomes the cached instance that later
        // taps reuse.
        sentence_fragment= new Sentence_Fragment();
        fragment = sentence_fragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }
}
