/*
 * Immutable hash key pairing a name with an enabled flag; equals and hashCode both use both fields
 * and accept a null name, so two keys match only when name and flag both agree.
 */
package ybad;

class CacheKey
{
    public final String name;
    public final boolean enabled;

    CacheKey(String name, boolean enabled)
    {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        CacheKey cacheKey = (CacheKey) o;
        if(enabled != cacheKey.enabled) return false;
        return name != null ? name.equals(cacheKey.name) : cacheKey.name == null;
    }

    @Override
    public int hashCode()
    {
        int result = name != null ? name.hashCode() : 0;
        // Standard 31-multiplier combination; "a" with enabled true hashes to 31 * "a".hashCode()
        // + 1.
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
}
