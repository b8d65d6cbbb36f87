package stubserver;

/**
 * The clearance area of the stand-in backend: the booked clearances (State.clearances, made by the
 * warehouse area) as they are tracked, confirmed and appealed, the sorting-centre pickups and the
 * order lists that weighing made; and the clearing of stations on site and of warehouse stock, onto
 * transit cars.
 */
final class ClearanceApi {
    private ClearanceApi() {
    }

    static void install() {
        installOrders();
        installStations();
    }

    // ---- clearance orders, sorting-centre pickups, order lists (jobs 25, 28, 29) ----

    private static void installOrders() {
    }

    // ---- clearing stations on site and warehouse stock onto cars (jobs 26, 27) ----

    private static void installStations() {
    }
}
