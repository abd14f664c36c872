package ybad;

/**
 * The player data sent with requests.
 */
public interface RequestDataSource {
    DeviceInfo2 getPlayer();

    String getUserId();
}
