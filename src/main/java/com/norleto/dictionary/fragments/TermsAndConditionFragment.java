/*
 * Builds an accordion-style terms screen with four header rows, three collapsible content panels
 * with matching arrow icons, and two text views that each show one HTML anchor as a tappable link.
 * onCreateView inflates the layout and looks up every view. onActivityCreated then puts the
 * headers, panels and arrows into lists and attaches click listeners, so it depends on
 * onCreateView having run first. Each listener either opens its own panel and resets all siblings
 * through expandOrCollapse, hideOrShow and changeArrow, or, if its header is already selected,
 * closes only that panel. Each header view's selected flag is the only record of which panel is
 * open.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class represent terms and condition fragment.
 */
public class TermsAndConditionFragment extends Fragment {

    private View view;
    /**
     * Headers, panels and arrows pair up by name (termOne with contentOne and arrowOne, and so
     * on); termThree has no panel or arrow field.
     */
    private RelativeLayout termOne, termTwo, termThree, termFour, contentOne,
            contentTwo, contentFour;
    private TextView privacy_text, terms_text;
    private ImageView arrowOne, arrowTwo, arrowFour;

    public TermsAndConditionFragment() {
    }

    /**
     * These three lists stay null until onActivityCreated fills them, so the public helpers below
     * must not be called before then.
     */
    private ArrayList<RelativeLayout> layoutList;
    private ArrayList<RelativeLayout> contentLayoutList;
    private ArrayList<ImageView> arrowList;

    /**
     * Method to expand or collapse the term headers.
     * @param selectedLayout - selected layout.
     * @param isSelected true or false.
     */
    public void expandOrCollapse(RelativeLayout selectedLayout,
                                 boolean isSelected) {
        // With isSelected false, the matching header becomes selected and gets the content
        // background, and every other header is deselected and set to white; e.g.
        // expandOrCollapse(termTwo, false) selects termTwo and clears termOne, termThree and
        // termFour. With true the flags flip: the match is deselected and the others are selected,
        // all on white.
        Iterator<RelativeLayout> iterator = layoutList.iterator();
        while (iterator.hasNext()) {
            RelativeLayout currentLayout = iterator.next();
            // Compares by reference, since callers pass one of the same view objects stored in the
            // list.
            if (selectedLayout == currentLayout) {
                currentLayout.setSelected(!isSelected);
                if (isSelected) {
                    currentLayout.setBackgroundColor(getResources().getColor
                            (R.color.white));
                } else {
                    currentLayout.setBackgroundColor(getResources().getColor
                            (R.color.terms_content_background));
                }
            } else {
                currentLayout.setSelected(isSelected);
                currentLayout.setBackgroundColor(getResources().getColor
                        (R.color.white));
            }
        }
    }

    /**
     * Method to show the selected content and hide the others.
     * @param selectedLayout - selected layout.
     */
    public void hideOrShow(RelativeLayout selectedLayout) {

        // Leaves exactly the given panel visible and sets the rest to GONE so they take no space;
        // a view not in the list hides all three.
        Iterator<RelativeLayout> iterator = contentLayoutList.iterator();
        while (iterator.hasNext()) {
            RelativeLayout currentLayout = iterator.next();
            if (selectedLayout == currentLayout) {
                currentLayout.setVisibility(View.VISIBLE);
            } else {
                currentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Method which will change arrow direction.
     * @param imageView - ImageView
     * @param value - true or false.
     */
    public void changeArrow(ImageView imageView, boolean value) {
        // changeArrow(arrowTwo, true) gives arrowTwo down_arrow and the other two drop_arrow;
        // passing false gives every arrow drop_arrow.
        Iterator<ImageView> iterator = arrowList.iterator();
        while (iterator.hasNext()) {
            ImageView currentImage = iterator.next();
            if (imageView == currentImage) {
                if (value) {
                    currentImage.setImageResource(R.drawable.down_arrow);
                } else {
                    currentImage.setImageResource(R.drawable.drop_arrow);
                }
            } else {
                currentImage.setImageResource(R.drawable.drop_arrow);
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_terms_and_condition,
                container, false);

        termOne = (RelativeLayout) view.findViewById(R.id.lnr_2_in);
        termTwo = (RelativeLayout) view.findViewById(R.id.lnr_3_in);
        termThree = (RelativeLayout) view.findViewById(R.id.lnr_4_in);
        termFour = (RelativeLayout) view.findViewById(R.id.lnr_5_in);

        privacy_text = (TextView) view.findViewById(R.id.tv_4);
        privacy_text.setClickable(true);
        // LinkMovementMethod is what makes the anchor respond to taps; without it the link text
        // shows but does nothing.
        privacy_text.setMovementMethod(LinkMovementMethod.getInstance());
        String privacy = ("<a href='https://app.example/privacy-policy.php'>" +
                " Privacy Policy </a>");
        // Html.fromHtml turns the anchor markup into styled text with a clickable URL span.
        privacy_text.setText(Html.fromHtml(privacy));

        terms_text = (TextView) view.findViewById(R.id.tv_6);
        terms_text.setClickable(true);
        terms_text.setMovementMethod(LinkMovementMethod.getInstance());
        String terms = ("<a href='https://app.example/terms.php'>" +
                " Terms and Conditions </a>");
        terms_text.setText(Html.fromHtml(terms));

        contentOne = (RelativeLayout) view.findViewById(R.id.content_2);
        contentTwo = (RelativeLayout) view.findViewById(R.id.content_3);
        contentFour = (RelativeLayout) view.findViewById(R.id.content_5);

        arrowOne = (ImageView) view.findViewById(R.id.arrow_2);
        arrowTwo = (ImageView) view.findViewById(R.id.arrow_3);
        arrowFour = (ImageView) view.findViewById(R.id.arrow_5);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every view field is already set; all headers start white and
        // unselected.
        layoutList = new ArrayList<RelativeLayout>();
        layoutList.add(termOne);
        layoutList.add(termTwo);
        layoutList.add(termThree);
        layoutList.add(termFour);
        termOne.setBackgroundColor(getResources().getColor(R.color.white));
        termTwo.setBackgroundColor(getResources().getColor(R.color.white));
        termThree.setBackgroundColor(getResources().getColor(R.color.white));
        termFour.setBackgroundColor(getResources().getColor(R.color.white));

        contentLayoutList = new ArrayList<RelativeLayout>();
        contentLayoutList.add(contentOne);
        contentLayoutList.add(contentTwo);
        contentLayoutList.add(contentFour);

        arrowList = new ArrayList<ImageView>();
        arrowList.add(arrowOne);
        arrowList.add(arrowTwo);
        arrowList.add(arrowFour);

        termOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unselected header opens its panel and closes every other one; a selected
                // header collapses only its own panel.
                if (!view.isSelected()) {
                    expandOrCollapse(termOne, false);
                    // hideOrShow would also make contentOne visible, so this line only repeats
                    // that step.
                    contentOne.setVisibility(View.VISIBLE);
                    hideOrShow(contentOne);
                    changeArrow(arrowOne, true);
                } else {
                    // Closing touches only this header's own views, because opening it already
                    // deselected and hid all the others.
                    view.setSelected(false);
                    changeArrow(arrowOne, false);
                    contentOne.setVisibility(View.GONE);
                    // Restores white, since expandOrCollapse gave this header the content
                    // background when it opened.
                    termOne.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        termTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!view.isSelected()) {
                    expandOrCollapse(termTwo, false);
                    contentTwo.setVisibility(View.VISIBLE);
                    hideOrShow(contentTwo);
                    changeArrow(arrowTwo, true);
                } else {
                    view.setSelected(false);
                    contentTwo.setVisibility(View.GONE);
                    changeArrow(arrowTwo, false);
                    termTwo.setBackgroundColor(getResources().getColor(R.color.white));
                }

            }
        });

        // termThree gets no listener, but expandOrCollapse still deselects it and resets it to
        // white when another header opens.
        termFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!view.isSelected()) {
                    expandOrCollapse(termFour, false);
                    contentFour.setVisibility(View.VISIBLE);
                    hideOrShow(contentFour);
                    changeArrow(arrowFour, true);
                } else {
                    view.setSelected(false);
                    contentFour.setVisibility(View.GONE);
                    changeArrow(arrowFour, false);
                    termFour.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });
    }
}
