package net.talvotec.senior.relatives;

/**
 * Values shared by several screens.
 */
public final class GlobalParams {

    /**
     * Request codes of the screens started for a result: what the result is to do with the list.
     */
    public enum ActionResult {
        /**
         * getId is the request code used, so the two ids must stay distinct.
         */
        INSERT(1), UPDATE(2);

        private final int id;

        ActionResult(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
