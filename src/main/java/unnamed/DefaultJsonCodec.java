/*
 * Adds nothing to JsonCodec and passes both constructor arguments to it.
 */
package unnamed;

public final class DefaultJsonCodec extends JsonCodec {

  public DefaultJsonCodec(CodecConfig codecConfig, TypeCodec typeCodec) {
    super(codecConfig, typeCodec);
  }
}
