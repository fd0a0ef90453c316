#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes on the class path, makes R with aapt and tells Robolectric where it all is.
set -e
cd "$(dirname "$0")"
top=$PWD
out=$top/target
res=(-S src/main/res)
packages=()

unpack() { # $1: folder of AARs, $2: where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir=$out/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$lib" ]; then (cd "$2" && jar xf "$lib"); fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}

unpack "$out/aar/main" "$out/classes"
if [ -d "$out/aar/test" ]; then unpack "$out/aar/test" "$out/test-classes"; fi
rm -rf "$out/classes/META-INF" "$out/test-classes/META-INF"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
mkdir -p "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=pelvodex.com.pelvodex
EOF
