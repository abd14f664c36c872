package ybad;

/**
 * One remote-config entry: the name of a RemoteConfig field, its type ("int", "string", "bool")
 * and the RemoteConfig check flags.
 */
public class ConfigItem {
    public String name;
    public String type;
    public int flag;

    public ConfigItem(String name, String type, int flag) {
        this.name = name;
        this.type = type;
        this.flag = flag;
    }
}
