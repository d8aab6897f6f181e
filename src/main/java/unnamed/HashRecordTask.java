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
     * Stores the hash and time at the same index, then forwards. next must be a HashRecordTask, or
     * the cast throws.
     */
    @Override
    public final void recordHash()
    {
        // The hash is taken from the string form of the JSON, not from the object itself.
        final int jsonHash = json.toString().hashCode();
        MiscUtils.lastHashes[index] = jsonHash;
        MiscUtils.lastUploadTimes[index] = System.currentTimeMillis();
        ((HashRecordTask) next).recordHash();
    }

    @Override
    public final void notifyProgress(int progress)
    {
        ((HashRecordTask) next).notifyProgress(progress);
    }
}
