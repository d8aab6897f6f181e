package unnamed;

import org.json.JSONObject;

/** Records the hash and time of a JSON payload, then passes on to the next callback. */
public final class HashRecordTask implements JsonCallback
{
    /**
     * Must be a valid slot in both MiscUtils.lastHashes and MiscUtils.lastUploadTimes.
     */
    public final int index;
    public final JSONObject json;
    public final JsonCallback next;

    public HashRecordTask(int index, JSONObject json, JsonCallback next)
    {
        this.index = index;
        this.json = json;
        this.next = next;
    }

    /**
     * Stores the hash and time at the same index, then forwards to next, if there is one.
     */
    @Override
    public final void recordHash()
    {
        // The hash is taken from the string form of the JSON, not from the object itself.
        final int jsonHash = json.toString().hashCode();
        MiscUtils.lastHashes[index] = jsonHash;
        MiscUtils.lastUploadTimes[index] = System.currentTimeMillis();
        if (next != null)
        {
            next.recordHash();
        }
    }

    @Override
    public final void notifyProgress(int progress)
    {
        if (next != null)
        {
            next.notifyProgress(progress);
        }
    }
}
