#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every AAR on the class path
# (test-scope AARs in target/test-aar-classes, which surefire adds),
# links the app's resources and the AARs' resources with aapt v1 into R.java and a resource package,
# and writes Robolectric's test_config.properties.
set -euo pipefail
base="$1"
target="$base/target"
res_root="$target/aar-res"
gen="$target/generated-sources/r"
rm -rf "$res_root" "$gen"
mkdir -p "$res_root" "$gen" "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools"

unpack_classes() { # aar, destination
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
  done
  rm -rf "$tmp"
}

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unpack_classes "$aar" "$target/classes"
  dir="$res_root/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads what aapt2 writes once these three forms are rewritten.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$pkg")
  fi
done
for aar in "$target"/aars-test/*.aar; do
  [ -f "$target/aars/$(basename "$aar")" ] || unpack_classes "$aar" "$target/test-aar-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.mobile.recharge.otava
PROPS
