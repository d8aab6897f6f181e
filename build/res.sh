#!/usr/bin/env bash
# Links the app's resources with the AARs' resources using Debian's aapt (v1, framework-res API 29), after the
# AARs' res are unzipped into target/aar by the pom. Writes:
#   target/generated-sources/r        R.java for the app and for every library package (they read their own R)
#   target/resources.ap_              the resource APK Robolectric loads
#   target/test-classes/com/android/tools/test_config.properties   where Robolectric finds it
#   target/generated-sources/binding  the view bindings of src/main/res/layout (build/GenBindings.java)
# aapt v1 can't read some AAR res as shipped; the copies in target/aar-res get four text patches:
#   <id name=/> tags, core's android:lStar, constraintlayout's duplicate translationX/Y/Z format, two material @id refs.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
aar=$t/aar
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-res" "$t/generated-sources/r" "$t/generated-sources/binding"
mkdir -p "$t/aar-res" "$t/generated-sources/r" "$t/generated-sources/binding" "$t/test-classes/com/android/tools"
S=(); pk=()
for d in "$aar"/*/; do
  n=$(basename "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && pk+=("$p")
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$t/aar-res/$n"
  S+=(-S "$t/aar-res/$n")
done
find "$t/aar-res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
find "$t/aar-res" -path '*core-1*/values/values.xml' -exec sed -i '/name="android:lStar"/d' {} +
find "$t/aar-res" -path '*constraintlayout-2*/values/values.xml' -exec sed -i -E 's#<attr format="dimension" name="android:(translation[XYZ])"/>#<attr name="android:\1"/>#' {} +
m=$(ls -d "$t"/aar-res/material-* | head -1)
sed -i 's#@id/material_clock_period_am_button#@+id/material_clock_period_am_button#' "$m/layout/material_clock_period_toggle.xml"
sed -i 's#@id/material_timepicker_ok_button#@+id/material_timepicker_ok_button#' "$m/layout/material_timepicker_dialog.xml"
extra=$(printf '%s\n' "${pk[@]}" | sort -u | grep -vx com.yangui.qiflfkklucky | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${S[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
# core's colour state lists read android:lStar, which the patch above drops from the link: give the R field that
# core's code reads the index of the app's lStar attr (absent from the selectors, so the lookup keeps its default).
find "$t/generated-sources/r" -name R.java -exec sed -i -E \
  's/^( *)public static( final)? int ColorStateListItem_lStar( *)=( *)([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \5;/' {} +
mkdir -p "$t/assets"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=${assets[1]:-$t/assets}
android_custom_package=com.yangui.qiflfkklucky
P
java "$base/build/GenBindings.java" "$base/src/main/res" "$t/generated-sources/binding" com.dradenor.drama.databinding
