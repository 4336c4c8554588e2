// Stand-in for Epic Fight's SkillDataKey and its registry holder: a key with its default value.
package yesman.epicfight.skill;

import java.util.function.Supplier;

public class SkillDataKey<T> implements Supplier<SkillDataKey<T>> {
    final T defaultValue;

    public SkillDataKey(T defaultValue) { this.defaultValue = defaultValue; }

    public SkillDataKey<T> get() { return this; }
}
