package billing;

/**
 * Told which plan row the user selected.
 */
public interface PlanListener {
    void onPlanSelected(int position);
}
