/*
 * Shows one of five stacked containers at a time through show(): goal selection, vocabulary goals,
 * the general vocabulary child fragment, an exam card, and the spoken-English scenario list. The
 * first screen is chosen by a task posted once the view is laid out, which reads the goal flags in
 * the "user_goals" preferences. The two Continue buttons save the choice and switch containers.
 * Showing the scenario list starts a course request whose result or failure is sent to the UI
 * thread and drawn by a ScenarioAdapter, with per-course progress read from the "course_progress"
 * preferences. A tapped scenario records its course id and opens ScenarioDetailActivity.
 */
package com.norleto.dictionary.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.ActionClickListener;
import com.norleto.dictionary.activity.ScenarioDetailActivity;
import com.norleto.dictionary.adapters.ScenarioAdapter;
import com.norleto.dictionary.api.LocalhostApiClient;
import com.norleto.dictionary.datamodel.Scenario;
import com.norleto.dictionary.datamodel.course.CourseOverviewResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import NorleTo.Dictionary.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The learn tab: the user picks a goal (vocabulary or spoken English; kept in the "user_goals"
 * preferences that the home card and GeneralVocabularyFragment read), then either the vocabulary
 * screens (GeneralVocabularyFragment as a child) or the spoken-English scenarios, one a course of
 * the course API, each opening ScenarioDetailActivity.
 */
public class LearnEnglishCourseFragment extends Fragment {

    /**
     * Indexes into the containers array built in show(), so their order must stay the same as that
     * array: goal selection, vocabulary goals, general vocabulary, exam card, main content.
     */
    private static final int GOAL_SELECTION = 0;
    private static final int VOCABULARY_GOALS = 1;
    private static final int GENERAL_VOCABULARY = 2;
    private static final int EXAM_CARD = 3;
    private static final int MAIN_CONTENT = 4;

    /**
     * Each container is looked up only on the first getValue(). Creating these before any view
     * exists is harmless because nothing reads them until onViewCreated, which replaces them for
     * each new view.
     */
    private Lazy goalSelectionContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 0));
    private Lazy vocabularyGoalsContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 1));
    private Lazy generalVocabularyContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 2));
    private Lazy examCardContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 3));
    private Lazy mainContentContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 4));
    /**
     * Final and never recreated, because the preferences file does not depend on the view; it
     * still needs a context, so it must not be read before the fragment is attached.
     */
    private final Lazy goalsPrefs = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 5));

    /** The scenarios shown, from the course API (or the built-in ones when it can't be had). */
    private final List<Scenario> scenarios = new ArrayList<>();
    /**
     * Set in each onViewCreated and null before the first view, which is why showScenarios checks
     * it.
     */
    private RecyclerView scenarioList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_learn_english_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The containers are looked up again in each new view.
        goalSelectionContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 0));
        vocabularyGoalsContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 1));
        generalVocabularyContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 2));
        examCardContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 3));
        mainContentContainer = LazyKt.lazy(new LearnEnglishCourseSupplier(this, 4));
        // The two goal radios are kept exclusive by choose(), which checks one and unchecks the
        // other by hand, so tapping a radio or its card has the same effect.
        RadioButton goalVocabulary = view.findViewById(R.id.radio_goal_vocabulary);
        RadioButton goalSpoken = view.findViewById(R.id.radio_goal_spoken_english);
        Button goalContinue = view.findViewById(R.id.btn_goal_continue);
        goalVocabulary.setOnClickListener(new LearnEnglishCourseButtonListener(goalVocabulary, goalSpoken, goalContinue, this, 0));
        goalSpoken.setOnClickListener(new LearnEnglishCourseButtonListener(goalVocabulary, goalSpoken, goalContinue, this, 1));
        view.findViewById(R.id.card_goal_vocabulary).setOnClickListener(new LearnEnglishCourseButtonListener(goalVocabulary, goalSpoken, goalContinue, this, 2));
        view.findViewById(R.id.card_goal_spoken_english).setOnClickListener(new LearnEnglishCourseButtonListener(goalVocabulary, goalSpoken, goalContinue, this, 3));

        scenarioList = view.findViewById(R.id.recycler_scenarios);
        // Set once per view here; showScenarios only swaps the adapter, so the list needs no
        // layout manager there.
        scenarioList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // getValue() resolves the lazies against the new view at this point, which works because
        // requireView is valid once onCreateView has returned; onGoalContinueClicked still routes
        // through show() rather than these views.
        goalContinue.setOnClickListener(new LearnEnglishCourseSubmitListener(goalVocabulary, goalSpoken, this,
                (View) goalSelectionContainer.getValue(), (View) vocabularyGoalsContainer.getValue(),
                (View) mainContentContainer.getValue(), scenarioList));

        // These three radios sit in a RadioGroup, and chooseInGroup checks through group.check(),
        // so the group stays the single owner of the selection that
        // onVocabularyGoalContinueClicked reads back.
        RadioGroup vocabularyGoals = view.findViewById(R.id.radio_group_vocabulary_goals);
        RadioButton general = view.findViewById(R.id.radio_vocab_general);
        RadioButton ssc = view.findViewById(R.id.radio_vocab_ssc);
        RadioButton ibps = view.findViewById(R.id.radio_vocab_ibps);
        Button vocabularyContinue = view.findViewById(R.id.btn_vocab_continue);
        general.setOnClickListener(new LearnEnglishCourseRadioListener(general, vocabularyGoals, ssc, ibps, vocabularyContinue, this, 0));
        ssc.setOnClickListener(new LearnEnglishCourseRadioListener(ssc, vocabularyGoals, general, ibps, vocabularyContinue, this, 1));
        ibps.setOnClickListener(new LearnEnglishCourseRadioListener(ibps, vocabularyGoals, general, ssc, vocabularyContinue, this, 2));
        vocabularyContinue.setOnClickListener(new LearnEnglishCourseSubmitListener(vocabularyGoals, general, ssc, ibps, this,
                (View) vocabularyGoalsContainer.getValue(), (View) generalVocabularyContainer.getValue()));

        view.findViewById(R.id.text_change_goal).setOnClickListener(new ActionClickListener(this,
                mainContentContainer.getValue(), 7, goalSelectionContainer.getValue()));

        // The saved goal decides the first screen once the views are laid out.
        view.post(new LearnEnglishCourseRunnable(view, this, 5));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment can have no view, for example before its first view is created, and
        // nothing is posted then.
        View view = getView();
        if (view != null) {
            // The home card's "Start Learning" asks for the goal selection again.
            view.post(new LearnEnglishCourseRunnable(view, this, 6));
            // The scenarios shown again with the progress a course stored meanwhile.
            if (!scenarios.isEmpty()) showScenarios();
        }
    }

    private SharedPreferences prefs() {
        return (SharedPreferences) goalsPrefs.getValue();
    }

    /** Shows the one container of the five that `which` names, the others gone. */
    private void show(int which) {
        // Reading every lazy resolves all five containers through requireView, so show() must run
        // only while a view exists, and every caller runs on the UI thread.
        Lazy[] containers = {goalSelectionContainer, vocabularyGoalsContainer, generalVocabularyContainer,
                examCardContainer, mainContentContainer};
        for (int i = 0; i < containers.length; i++) {
            ((View) containers[i].getValue()).setVisibility(i == which ? View.VISIBLE : View.GONE);
        }
        // The child is added only when the container holds none, so repeated shows, or a child the
        // fragment manager restored after recreation, do not stack a second copy.
        if (which == GENERAL_VOCABULARY && getChildFragmentManager().findFragmentById(R.id.general_vocabulary_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.general_vocabulary_container, GeneralVocabularyFragment.Companion.newInstance())
                    .commit();
        }
        if (which == MAIN_CONTENT) {
            // Every switch to the scenario list, including the restored goal on each new view,
            // starts a fresh request.
            fetchCoursesFromApi();
        }
    }

    /** The screen for the goal kept in the preferences: none chosen shows the goal selection. */
    private void restoreGoal() {
        // Worked example: goal_selected true with both goal flags false falls through to the goal
        // selection. Spoken English is tested before vocabulary, but saveGoal never writes both
        // flags as true.
        SharedPreferences prefs = prefs();
        if (!prefs.getBoolean("goal_selected", false)) {
            show(GOAL_SELECTION);
        } else if (prefs.getBoolean("goal_spoken_english", false)) {
            show(MAIN_CONTENT);
        } else if (prefs.getBoolean("goal_vocabulary", false)) {
            show(GENERAL_VOCABULARY);
        } else {
            show(GOAL_SELECTION);
        }
    }

    private void saveGoal(boolean vocabulary) {
        // All three keys are written together, so after any save the two goal flags are opposites;
        // apply() writes asynchronously, but in-memory reads see the values at once.
        prefs().edit()
                .putBoolean("goal_selected", true)
                .putBoolean("goal_vocabulary", vocabulary)
                .putBoolean("goal_spoken_english", !vocabulary)
                .apply();
    }

    /** Loads the courses (scenarios) of the course API; the UI is updated on the main thread. */
    private void fetchCoursesFromApi() {
        View view = getView();
        // The loading indicator needs the view, but the request below starts even without one; its
        // result then goes only through post().
        if (view != null) view.post(new LearnEnglishCourseRunnable(view, this, 7));
        LocalhostApiClient.INSTANCE.getApiService(null).getCourses().enqueue(new Callback<List<CourseOverviewResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<CourseOverviewResponse>> call, @NonNull Response<List<CourseOverviewResponse>> response) {
                List<CourseOverviewResponse> courses = response.body();
                // Mode 1 is used for a non-empty successful list and mode 2 for everything else:
                // an error status, a null or empty body, or a network failure (324). Courses with
                // a null title are skipped, so 3 courses with one untitled become 2 scenarios, and
                // if every title is null the list ends up empty under mode 1.
                if (response.isSuccessful() && courses != null && !courses.isEmpty()) {
                    scenarios.clear();
                    for (CourseOverviewResponse course : courses) {
                        if (course.getTitle() != null) scenarios.add(new Scenario(course.getTitle(), course.getId(), null));
                    }
                    post(1);
                } else {
                    post(2);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CourseOverviewResponse>> call, @NonNull Throwable t) {
                post(2);
            }
        });
    }

    private void post(int mode) {
        // With no activity, for example after the fragment has detached, the result is dropped and
        // no UI is touched.
        if (getActivity() != null) getActivity().runOnUiThread(new CourseFetchRunnable(this, mode));
    }

    /** The course progress that ScenarioDetailActivity keeps, in percent by course id. */
    private Map<String, Integer> progressByCourse() {
        // Progress is keyed as "course_<id>_progress", so course "3" reads "course_3_progress" and
        // defaults to 0. A null id counts as "1", the same as onScenarioClicked, so the progress
        // shown and the course opened always match. Scenarios that share an id collapse into one
        // map entry.
        SharedPreferences progress = requireContext().getSharedPreferences("course_progress", Context.MODE_PRIVATE);
        Map<String, Integer> map = new HashMap<>();
        for (Scenario scenario : scenarios) {
            String courseId = scenario.getCourseId() != null ? scenario.getCourseId() : "1";
            map.put(courseId, progress.getInt("course_" + courseId + "_progress", 0));
        }
        return map;
    }

    private void showScenarios() {
        View view = getView();
        if (view == null || scenarioList == null) return;
        view.post(new LearnEnglishCourseRunnable(view, this, 8));
        // The adapter gets a copy, so a later clear() and refill of scenarios by a new fetch does
        // not change the list that is on screen until the next showScenarios.
        scenarioList.setAdapter(new ScenarioAdapter(new ArrayList<>(scenarios), progressByCourse(),
                (scenario, position) -> onScenarioClicked(this, scenario, position)));
    }

    // Lazy values: the five containers and the goal preferences.

    public static Object findGoalSelectionContainer(LearnEnglishCourseFragment fragment) {
        // requireView throws when there is no view; these run only on a lazy's first getValue,
        // which happens after onViewCreated has replaced the lazies.
        return fragment.requireView().findViewById(R.id.goal_selection_container);
    }

    public static Object findVocabularyGoalsContainer(LearnEnglishCourseFragment fragment) {
        return fragment.requireView().findViewById(R.id.vocabulary_goals_container);
    }

    public static Object findGeneralVocabularyContainer(LearnEnglishCourseFragment fragment) {
        return fragment.requireView().findViewById(R.id.general_vocabulary_container);
    }

    public static Object findExamCardContainer(LearnEnglishCourseFragment fragment) {
        return fragment.requireView().findViewById(R.id.exam_card_container);
    }

    public static Object findMainContentContainer(LearnEnglishCourseFragment fragment) {
        return fragment.requireView().findViewById(R.id.main_content_container);
    }

    public static Object openGoalsPrefs(LearnEnglishCourseFragment fragment) {
        // The file name is what shares the goal flags with the other screens that read
        // "user_goals".
        return fragment.requireContext().getSharedPreferences("user_goals", Context.MODE_PRIVATE);
    }

    // The goal: vocabulary (first radio) or spoken English (second); either one enables Continue.

    private static void choose(RadioButton chosen, RadioButton other, Button button) {
        chosen.setChecked(true);
        other.setChecked(false);
        // Continue stays disabled until one goal is picked, so onGoalContinueClicked normally
        // finds a radio checked.
        button.setEnabled(true);
    }

    public static void onVocabularyRadioClicked(RadioButton vocabulary, RadioButton spoken, Button button, LearnEnglishCourseFragment fragment, View view) {
        choose(vocabulary, spoken, button);
    }

    public static void onSpokenRadioClicked(RadioButton vocabulary, RadioButton spoken, Button button, LearnEnglishCourseFragment fragment, View view) {
        choose(spoken, vocabulary, button);
    }

    public static void onVocabularyCardClicked(RadioButton vocabulary, RadioButton spoken, Button button, LearnEnglishCourseFragment fragment, View view) {
        choose(vocabulary, spoken, button);
    }

    public static void onSpokenCardClicked(RadioButton vocabulary, RadioButton spoken, Button button, LearnEnglishCourseFragment fragment, View view) {
        choose(spoken, vocabulary, button);
    }

    /** Continue on the goal: vocabulary asks what for, spoken English lists the scenarios. */
    public static void onGoalContinueClicked(RadioButton vocabulary, RadioButton spoken, LearnEnglishCourseFragment fragment,
                                               View goalSelection, View vocabularyGoals, View mainContent, RecyclerView recyclerView, View view) {
        // With neither radio checked nothing happens. The goal is saved before show(), so a
        // scenario fetch started by show() happens with the new goal already stored.
        if (vocabulary.isChecked()) {
            fragment.saveGoal(true);
            fragment.show(VOCABULARY_GOALS);
        } else if (spoken.isChecked()) {
            fragment.saveGoal(false);
            fragment.show(MAIN_CONTENT);
        }
    }

    // The vocabulary goal: the clicked radio (first) is checked in the group and Continue enabled.

    private static void chooseInGroup(RadioButton chosen, RadioGroup group, Button button) {
        group.check(chosen.getId());
        // Enabling Continue matters because onVocabularyGoalContinueClicked returns early on an
        // empty selection.
        button.setEnabled(true);
    }

    public static void onGeneralGoalClicked(RadioButton chosen, RadioGroup group, RadioButton other, RadioButton third, Button button, LearnEnglishCourseFragment fragment, View view) {
        chooseInGroup(chosen, group, button);
    }

    public static void onSscGoalClicked(RadioButton chosen, RadioGroup group, RadioButton other, RadioButton third, Button button, LearnEnglishCourseFragment fragment, View view) {
        chooseInGroup(chosen, group, button);
    }

    public static void onIbpsGoalClicked(RadioButton chosen, RadioGroup group, RadioButton other, RadioButton third, Button button, LearnEnglishCourseFragment fragment, View view) {
        chooseInGroup(chosen, group, button);
    }

    public static void onRadioOptionClicked3(RadioButton chosen, RadioGroup group, RadioButton other, RadioButton third, Button button, LearnEnglishCourseFragment fragment, View view) {
        chooseInGroup(chosen, group, button);
    }

    public static void onRadioOptionClicked4(RadioButton chosen, RadioGroup group, RadioButton other, RadioButton third, Button button, LearnEnglishCourseFragment fragment, View view) {
        chooseInGroup(chosen, group, button);
    }

    public static void onRadioOptionClicked5(RadioButton chosen, RadioGroup group, RadioButton other, RadioButton third, Button button, LearnEnglishCourseFragment fragment, View view) {
        chooseInGroup(chosen, group, button);
    }

    /**
     * Continue on the vocabulary goal: the vocabulary screens; an exam goal is kept as the last
     * screen type ("ssc", "ibps") that the home card counts as progress.
     */
    public static void onVocabularyGoalContinueClicked(RadioGroup group, RadioButton general, RadioButton ssc, RadioButton ibps,
                                                 LearnEnglishCourseFragment fragment, View vocabularyGoals, View generalVocabulary, View view) {
        int checked = group.getCheckedRadioButtonId();
        // -1 is the id RadioGroup reports when nothing is checked.
        if (checked == -1) return;
        // Only an exam goal writes last_screen_type; choosing general leaves any earlier "ssc" or
        // "ibps" value in place.
        if (checked == ssc.getId() || checked == ibps.getId()) {
            fragment.prefs().edit().putString("last_screen_type", checked == ssc.getId() ? "ssc" : "ibps").apply();
        }
        fragment.show(GENERAL_VOCABULARY);
    }

    /** "Change goal": back from the scenarios to the goal selection. */
    public static void onChangeGoalClicked(LearnEnglishCourseFragment fragment, View current, View goalSelection, View view) {
        // The preferences are not touched, so if the user leaves before pressing Continue, the
        // next view restores the old goal.
        fragment.show(GOAL_SELECTION);
    }

    public static Unit onScenarioClicked(LearnEnglishCourseFragment fragment, Scenario scenario, int position) {
        // A scenario without a course id opens course "1", and the same id is stored as
        // last_course_id so other screens can resume it.
        String courseId = scenario.getCourseId() != null ? scenario.getCourseId() : "1";
        fragment.prefs().edit().putString("last_course_id", courseId).apply();
        Intent intent = new Intent(fragment.requireContext(), ScenarioDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("scenarioTitle", scenario.getTitle());
        fragment.startActivity(intent);
        // Returns Unit because the scenario click callback is a Kotlin function type.
        return Unit.INSTANCE;
    }

    public static void runPendingTask(LearnEnglishCourseFragment fragment) {
        // Starts another request without changing the visible container; the result arrives
        // through post() like any other fetch.
        fragment.fetchCoursesFromApi();
    }

    // Posted view tasks: 0-4 show one container, 5 the saved goal's, 6 a requested goal selection,
    // 7 and 8 the course loading indicator.

    public static void showGoalSelection(View view, LearnEnglishCourseFragment fragment) {
        fragment.show(GOAL_SELECTION);
    }

    public static void showVocabularyGoals(View view, LearnEnglishCourseFragment fragment) {
        fragment.show(VOCABULARY_GOALS);
    }

    public static void showGeneralVocabulary(View view, LearnEnglishCourseFragment fragment) {
        fragment.show(GENERAL_VOCABULARY);
    }

    public static void showExamCard(View view, LearnEnglishCourseFragment fragment) {
        fragment.show(EXAM_CARD);
    }

    public static void showMainContent(View view, LearnEnglishCourseFragment fragment) {
        fragment.show(MAIN_CONTENT);
    }

    public static void showSavedGoal(View view, LearnEnglishCourseFragment fragment) {
        // The view can be destroyed between posting and running, so the task checks it again
        // before touching the containers.
        if (fragment.getView() != null) fragment.restoreGoal();
    }

    public static void showRequestedGoalSelection(View view, LearnEnglishCourseFragment fragment) {
        if (fragment.getView() == null) return;
        SharedPreferences prefs = fragment.prefs();
        // Because this runs after the saved-goal task posted in onViewCreated, on a first view a
        // pending request wins. With spoken English saved and show_goal_selection true, the
        // scenarios appear first, then the goal selection.
        if (prefs.getBoolean("show_goal_selection", false)) {
            // Cleared before showing, so the request takes effect once, and later resumes show the
            // saved goal again.
            prefs.edit().putBoolean("show_goal_selection", false).apply();
            fragment.show(GOAL_SELECTION);
        }
    }

    public static void showCourseProgress(View view, LearnEnglishCourseFragment fragment) {
        // Looked up on each call rather than held in a field, so it always uses the view the task
        // was posted on.
        view.findViewById(R.id.progress_courses).setVisibility(View.VISIBLE);
    }

    public static void hideCourseProgress(View view, LearnEnglishCourseFragment fragment) {
        view.findViewById(R.id.progress_courses).setVisibility(View.GONE);
    }

    /** The fetched scenarios, shown. */
    static void onCoursesFetched(Fragment fragment) {
        ((LearnEnglishCourseFragment) fragment).showScenarios();
    }

    /** The course API can't be had: the built-in scenarios, course "1" first. */
    static void onCoursesFailed(Fragment fragment) {
        LearnEnglishCourseFragment course = (LearnEnglishCourseFragment) fragment;
        // The built-in list is used only when nothing is loaded. After a successful fetch, a later
        // failure keeps the fetched scenarios and only redraws them.
        if (course.scenarios.isEmpty()) {
            course.scenarios.addAll(Arrays.asList(
                    new Scenario("Introduce Yourself", "1", null),
                    new Scenario("Travel", "2", null),
                    new Scenario("Interview Practice", "3", null),
                    new Scenario("Personal Interests", "4", null)));
        }
        // Also redraws when the built-in list was added earlier, so fresh progress is picked up
        // either way.
        course.showScenarios();
    }
}
