// Stand-in for Epic Fight's SkillDataManager: no network, so synced is only stored.
package yesman.epicfight.skill;

import java.util.*;

public class SkillDataManager {
    private final Map<SkillDataKey<?>, Object> data = new HashMap<>();

    public <T> void setData(SkillDataKey<T> key, T value) { data.put(key, value); }
    public <T> void setDataSync(SkillDataKey<T> key, T value) { setData(key, value); }

    public <T> T getDataValue(SkillDataKey<T> key) { return (T) data.getOrDefault(key, key.defaultValue); }
}
